/*
 * Handles the unlike request result: on success it broadcasts the server's updated copy of the
 * post as an UpdateFeed event so every registered feed list replaces that row, while failures are
 * ignored.
 */
package com.selvarel.notes.feed

import com.selvarel.notes.model.Feed
import com.selvarel.notes.model.FeedEvent
import com.selvarel.notes.model.response.ListResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnlikeCallback : Callback<ListResponse<Feed>> {

    override fun onFailure(call: Call<ListResponse<Feed>>, t: Throwable) {

    }

    override fun onResponse(call: Call<ListResponse<Feed>>, response: Response<ListResponse<Feed>>) {
        if (response.body()?.settings?.isSuccess == true) {
            EventBus.getDefault().post(FeedEvent("UpdateFeed", response.body()?.data!![0]))
        }
    }

}
