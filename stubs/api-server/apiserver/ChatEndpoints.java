/*
 * Part of the REST server stand-in (see ApiServer): the server side of chat. Chat itself runs on Firebase
 * (stubs/firebase); the server takes reports of group chats (report_group with chat_id), one per user and group,
 * kept in Store.groupReports.
 */
package apiserver;

import apiserver.ApiServer.Reply;
import apiserver.Store.User;

import java.util.ArrayList;
import java.util.List;

final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(ApiServer server) {
        server.on("report_group", request -> {
            User user = server.store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            String chatId = request.param("chat_id").trim();
            if (chatId.isEmpty()) {
                return Reply.fail("0", "This group is no longer available");
            }
            List<String> reporters = server.store.groupReports.computeIfAbsent(chatId, key -> new ArrayList<>());
            if (reporters.contains(user.userId)) {
                return Reply.fail("0", "You have already reported this group");
            }
            reporters.add(user.userId);
            return Reply.ok(null).message("Group Reported Successfully");
        });
    }
}
