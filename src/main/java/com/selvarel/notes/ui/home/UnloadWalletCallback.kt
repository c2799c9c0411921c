/*
 * Retrofit callback for the wallet unload request whose response and failure methods are both
 * empty, so the outcome is dropped.
 */
package com.selvarel.notes.ui.home

import com.selvarel.notes.model.response.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnloadWalletCallback : Callback<BaseResponse> {
    override fun onResponse(
        call: Call<BaseResponse>,
        response: Response<BaseResponse>,
    ) {
    }

    override fun onFailure(
        call: Call<BaseResponse>,
        t: Throwable,
    ) {
    }
}
