/*
 * Group-chat state is kept in the Firebase Realtime Database and mirrored into a local
 * conversation store. Each group change follows the same path: write the group node under
 * groups/<chatId>, and only after that write succeeds, post a system message with saveMessage,
 * index its key under the group with updateMessageTimestamp, and fan out a conversation summary to
 * each member with sendToParticipants. Where a local row applies, the local store is updated last.
 * Every write starts from the lazily resolved application root reference, and when that reference
 * is null the write is skipped with no error. uploadImage is separate: it stores a file in
 * Firebase Storage and hands back its download URL.
 */
package com.selvarel.notes.chat

import android.net.Uri
import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import com.selvarel.notes.data.model.chat.ChatDatabase
import com.selvarel.notes.data.model.chat.ChatMessage
import com.selvarel.notes.data.model.chat.Conversation
import com.selvarel.notes.ui.core.BaseApplication
import com.selvarel.notes.ui.core.BindingFragment
import com.selvarel.notes.util.ImageUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import java.io.File

/**
 * Subclasses supply only the binding type. The three lazy references below resolve from the
 * application on first read, so that first read must happen while the fragment is attached: a null
 * activity makes the cast of null to BaseApplication throw.
 */
abstract class GroupChatFragment<T : ViewDataBinding?> : BindingFragment<T>() {
    /**
     * Resolved once and cached by lazy. Each completion callback below reaches the conversation
     * DAO through it after its server write succeeds.
     */
    val chatDatabase: ChatDatabase by lazy {
        (activity?.application as BaseApplication).chatDatabase
    }

    /**
     * Nullable root of the Realtime Database. Every writer below checks it and quietly does
     * nothing when it is null.
     */
    val databaseRef: DatabaseReference? by lazy {
        (activity?.application as BaseApplication).rootRef
    }

    /**
     * Storage reference used only by uploadImage, which goes through its storage to create a fresh
     * child reference per upload.
     */
    private val storageRef: StorageReference? by lazy {
        (activity?.application as BaseApplication).storageRef
    }

    /**
     * Writes conversations/<participant>/<chatId> for each id in participants, reusing one summary
     * map. setValue replaces the whole node, so badge is set to 1 rather than incremented, and
     * is_pin_chat is reset to false on every new message. For example, with participants [current
     * user, a, b], the current user's entry gets badge 0 while a and b each get badge 1.
     */
    fun sendToParticipants(chatMessage: ChatMessage, insertedMessageKey: String, chatId: String, participants: ArrayList<String>, callback: (String) -> Unit) {
        val summary = LinkedHashMap<String, Any>()
        summary.put("badge", 0)
        summary.put("is_pin_chat", false)
        summary.put("last_message", chatMessage.previewText)
        summary.put("last_message_id", insertedMessageKey)
        // A server-side placeholder: the database stores its own clock value, not the device time.
        summary.put("timestamp", ServerValue.TIMESTAMP)

        for (participant in participants) {
            // The current user sent the message, so only the other members get an unread badge.
            if (participant == storedUserId) {
                summary.put("badge", 0)
            } else {
                summary.put("badge", 1)

            }
            val root = databaseRef
            if (root != null) {
                val refConversation = root.child("conversations")
                if (refConversation != null) {
                    val refOther = refConversation.child(participant)
                    if (refOther != null) {
                        val refChat = refOther.child(chatId)
                        if (refChat != null) {
                            val task = refChat.setValue(summary)
                            if (task != null) {
                                // callback receives the participant id once per successful write.
                                // A failed write for one member calls nothing for that member.
                                task.addOnSuccessListener(OnSuccessListener<Void?> { callback.invoke(participant) })
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates or updates the group record. When existingGroup is null a new Conversation is built,
     * otherwise the given one is mutated in place. isUpdate only changes the wording of the system
     * message. onGroupCallback runs after the group write and at least one summary write have
     * succeeded.
     */
    fun createGroup(existingGroup: Conversation?, chatId: String, chatImage: String, chatName: String, participants: List<String>, isUpdate: Boolean, onGroupCallback: (Conversation) -> Unit) {
        var group = existingGroup
        val chatQuery = databaseRef
        if (chatQuery != null) {
            val groupsRef = chatQuery.child("groups")
            if (groupsRef != null) {
                val groupRef = groupsRef.child(chatId)
                if (groupRef != null) {
                    groupRef.addListenerForSingleValueEvent(object : ValueEventListener {
                        // The snapshot is never read. The single read only delays the write until
                        // the database has answered once.
                        override fun onDataChange(snapshot: DataSnapshot) {
                            val hashMap: MutableMap<String, Any> = LinkedHashMap()
                            // group is a captured var, so this assignment is also what the later
                            // success callback reads through group!!.
                            if (group == null) {
                                group = Conversation()
                            }
                            val b = group
                            if (b != null) {
                                b.chatId = chatId
                                b.chatName = chatName
                                b.groupPicture = chatImage
                                b.isGroupChat = true
                                b.participantsCsv = TextUtils.join(",", participants)
                                // admin and createdBy are filled only when empty, so an update
                                // keeps the original creator and admin rather than the user who
                                // edited.
                                if (TextUtils.isEmpty(b.admin)) b.admin = storedUserId

                                if (TextUtils.isEmpty(b.createdBy)) b.createdBy = storedUserId

                                // The key adminids is the same one updateAdmins overwrites with a
                                // comma-separated list.
                                hashMap["adminids"] = b.admin
                                hashMap["chat_id"] = b.chatId
                                hashMap["chat_name"] = b.chatName
                                hashMap["group_picture"] = b.groupPicture
                                // This comes from isGroupChat, which was set to true just above,
                                // so is_group_chat is always written as true.
                                hashMap["is_group_chat"] = b.isGroupChat
                                hashMap["participants"] = b.participantsCsv
                                val createdBy: String = b.createdBy
                                hashMap["created_by"] = createdBy
                                val root = databaseRef
                                if (root != null) {
                                    val groupsRef = root.child("groups")
                                    if (groupsRef != null) {
                                        val groupRef = groupsRef.child(chatId)
                                        if (groupRef != null) {
                                            // updateChildren merges, so children this map does not
                                            // name, such as mute_ids and messages, survive an
                                            // update.
                                            val task = groupRef.updateChildren(hashMap)
                                            if (task != null) {
                                                task.addOnCompleteListener(OnCompleteListener<Void?> {
                                                    // On failure no system message is posted and
                                                    // onGroupCallback is never called.
                                                    if (!it.isSuccessful) return@OnCompleteListener
                                                    val action: String
                                                    if (!isUpdate) {
                                                        // For example, an update by a user with full name
                                                        // <name> yields "<name> updated group details".
                                                        action = storedUserFullName.toString() + " created group"
                                                    } else {
                                                        action = storedUserFullName.toString() + " updated group details"
                                                    }

                                                    val chatMessage = ChatMessage.createMessage(chatId, storedUserId, chatId, action, "", true)
                                                    // The push key is available at once. The message
                                                    // write itself is not awaited before indexing and
                                                    // fan-out.
                                                    val insertedMessageKey = saveMessage(chatMessage)
                                                    updateMessageTimestamp(chatId, insertedMessageKey)
                                                    var notified = false
                                                    sendToParticipants(chatMessage, insertedMessageKey, chatId, ArrayList(participants)) {
                                                        // The callback above runs once per participant,
                                                        // so onGroupCallback fires only for the first
                                                        // successful write. The group is non-null here
                                                        // because onDataChange assigned it before starting
                                                        // the write.
                                                        if (!notified) {
                                                            notified = true
                                                            onGroupCallback.invoke(group!!)
                                                        }
                                                    }
                                                })
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // An empty handler: a cancelled read writes nothing and never calls
                        // onGroupCallback.
                        override fun onCancelled(dataError: DatabaseError) {
                        }
                    })
                }
            }
        }
    }

    /**
     * Records groups/<chatId>/messages/<key> with the server time, so a group's message ids can be
     * listed and ordered by when they were indexed.
     */
    fun updateMessageTimestamp(chatId: String, generatedKey: String) {
        val layers = databaseRef
        if (layers != null) {
            val refLayers = layers.child("groups")
            if (refLayers != null) {
                val refLayer = refLayers.child(chatId)
                if (refLayer != null) {
                    val refMsg = refLayer.child("messages")
                    if (refMsg != null) {
                        val refMessageID = refMsg.child(generatedKey)
                        if (refMessageID != null) {
                            refMessageID.setValue(ServerValue.TIMESTAMP)
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds or removes userId, depending on isAdd, in the comma-separated participant list. For
     * example, "a,b" with add c becomes "a,b,c", while adding b returns early with no write and no
     * message. Removing an id that is not present still rewrites the same list and posts the
     * message.
     */
    fun removeParticipant(chatId: String, userId: String, existingParticipants: String, isAdd: Boolean, message: String) {
        // TextUtils.split returns an empty array for an empty string, so an empty input yields an
        // empty list, not [""].
        val tmpParticipants = TextUtils.split(existingParticipants, ",").toCollection(ArrayList<String>())
        if (isAdd) {
            if (tmpParticipants.contains(userId)) {
                return
            }
            tmpParticipants.add(userId)
        } else {
            // ArrayList.remove drops only the first matching entry.
            tmpParticipants.remove(userId)
        }

        val participantsCsv = TextUtils.join(",", tmpParticipants)
        val layers = databaseRef
        if (layers != null) {
            val refLayers = layers.child("groups")
            if (refLayers != null) {
                val refLayer = refLayers.child(chatId)
                if (refLayer != null) {
                    val participantsRef = refLayer.child("participants")
                    if (participantsRef != null) {
                        val task = participantsRef.setValue(participantsCsv)
                        if (task != null) {
                            task.addOnCompleteListener(OnCompleteListener<Void?> {
                                if (it.isSuccessful) {
                                    val chatMessage = ChatMessage.createMessage(chatId, storedUserId, chatId, message, "", true)
                                    val insertedMessageKey = saveMessage(chatMessage)
                                    updateMessageTimestamp(chatId, insertedMessageKey)
                                    // The new list is notified, so a removed user gets no summary
                                    // for this message while a newly added one does.
                                    sendToParticipants(chatMessage, insertedMessageKey, chatId, ArrayList(tmpParticipants)) { }

                                    // Deleting the removed user's summary takes the group out of
                                    // that user's conversation list.
                                    if (!isAdd) {
                                        val layersR = databaseRef
                                        if (layersR != null) {
                                            val refLayersR = layersR.child("conversations")
                                            if (refLayersR != null) {
                                                val refLayerR = refLayersR.child(userId)
                                                if (refLayerR != null) {
                                                    val refMsgR = refLayerR.child(chatId)
                                                    if (refMsgR != null) {
                                                        refMsgR.removeValue()
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The local row changes only after the server write succeeded,
                                    // so both sides hold the same CSV.
                                    chatDatabase.conversationDao().updateParticipants(chatId, participantsCsv)
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds or removes userId in the group's comma-separated admin list. When the list ends up
     * empty, it is refilled from participants. For example, admins "b" and participants "me,a,b",
     * where me is the current user, with b removed, become admins "a".
     */
    fun updateAdmins(chatId: String, userId: String, existingAdmins: String, existingParticipants: String, isAdd: Boolean, message: String) {
        val tmpAdmins = TextUtils.split(existingAdmins, ",").toCollection(ArrayList<String>())

        // Used both to pick a replacement admin and as the notification list, which this method
        // does not change.
        val participants = TextUtils.split(existingParticipants, ",").toCollection(ArrayList<String>())

        if (isAdd) {
            if (!tmpAdmins.contains(userId)) {
                tmpAdmins.add(userId)
            }
        } else {
            tmpAdmins.remove(userId)
        }

        // A group without admins gets the first participant other than the current user
        if (tmpAdmins.size <= 0) {
            // When no participant other than the current user exists, replacer stays "" and the
            // stored admin list becomes an empty string.
            var replacer = ""
            for (participant in participants) {
                if (participant != storedUserId) {
                    replacer = participant
                    break
                }
            }
            tmpAdmins.add(replacer)
        }

        val adminIdsCsv = TextUtils.join(",", tmpAdmins)
        val layers = databaseRef
        if (layers != null) {
            val refLayers = layers.child("groups")
            if (refLayers != null) {
                val refLayer = refLayers.child(chatId)
                if (refLayer != null) {
                    val adminIdsRef = refLayer.child("adminids")
                    if (adminIdsRef != null) {
                        val task = adminIdsRef.setValue(adminIdsCsv)
                        if (task != null) {
                            task.addOnCompleteListener(OnCompleteListener<Void?> {
                                if (it.isSuccessful) {
                                    // An empty message skips the system message and its fan-out,
                                    // but the local admin list is still updated.
                                    if (!TextUtils.isEmpty(message)) {
                                        val chatMessage = ChatMessage.createMessage(chatId, storedUserId, chatId, message, "", true)
                                        val insertedMessageKey = saveMessage(chatMessage)
                                        updateMessageTimestamp(chatId, insertedMessageKey)
                                        sendToParticipants(chatMessage, insertedMessageKey, chatId, ArrayList(participants)) { }
                                    }
                                    chatDatabase.conversationDao().updateAdmins(chatId, adminIdsCsv)
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds or removes userId in groups/<chatId>/mute_ids. After a successful write it always posts
     * the fixed text "Group info updated" to the existing participants.
     */
    fun updateMuteIds(chatId: String, userId: String, existingMuteIds: String, existingParticipants: String, isAdd: Boolean) {
        val tmpMuteIds = TextUtils.split(existingMuteIds, ",").toCollection(ArrayList<String>())
        val tmpParticipants = TextUtils.split(existingParticipants, ",").toCollection(ArrayList<String>())

        if (isAdd) {
            if (!tmpMuteIds.contains(userId)) {
                tmpMuteIds.add(userId)
            }
        } else {
            tmpMuteIds.remove(userId)
        }

        val muteIdsCsv = TextUtils.join(",", tmpMuteIds)
        val layers = databaseRef
        if (layers != null) {
            val refLayers = layers.child("groups")
            if (refLayers != null) {
                val refLayer = refLayers.child(chatId)
                if (refLayer != null) {
                    val muteIdsRef = refLayer.child("mute_ids")
                    if (muteIdsRef != null) {
                        val task = muteIdsRef.setValue(muteIdsCsv)
                        if (task != null) {
                            task.addOnCompleteListener(OnCompleteListener<Void?> {
                                if (it.isSuccessful) {
                                    val chatMessage = ChatMessage.createMessage(chatId, storedUserId, chatId, "Group info updated", "", true)
                                    val insertedMessageKey = saveMessage(chatMessage)
                                    updateMessageTimestamp(chatId, insertedMessageKey)
                                    sendToParticipants(chatMessage, insertedMessageKey, chatId, ArrayList(tmpParticipants)) { }
                                    // The local row changes only when the conversation is stored
                                    // locally. A null at either step skips the update with no
                                    // error.
                                    chatDatabase.conversationDao().getConversation(chatId)?.conversation?.let {
                                        it.muteIds = muteIdsCsv
                                        chatDatabase.conversationDao().updateGroup(it)
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the message record, writes it under messages/<new push key> and returns that key for
     * the indexing and fan-out calls. It requires databaseRef: a null root leaves key null, and
     * the !! then throws.
     */
    fun saveMessage(chatMessage: ChatMessage): String {
        val record = LinkedHashMap<String, Any>()
        record.put("from", chatMessage.fromId)
        record.put("message", chatMessage.message)
        record.put("message_type", chatMessage.messageType)
        record.put("tip_by", 0)
        record.put("to", chatMessage.toId)
        // Messages without a file store url as "".
        var attachment: String = ""
        if (!TextUtils.isEmpty(chatMessage.fileUrl)) attachment = chatMessage.fileUrl

        record.put("url", attachment)
        record.put("timestamp", ServerValue.TIMESTAMP)

        // push() creates the unique key on the client without a round trip, which lets this method
        // return it before the write completes.
        val key = databaseRef?.child("messages")?.push()?.key
        val layers = databaseRef
        if (layers != null) {
            val refLayers = layers.child("messages")
            if (refLayers != null) {
                val refLayer = refLayers.child(key!!)
                if (refLayer != null) {
                    refLayer.setValue(record)
                }
            }
        }
        return key!!
    }

    /**
     * Uploads an image and passes its download URL to onNext. A null file skips the upload and
     * passes "" at once, so callers can treat "" as having no image.
     */
    fun uploadImage(imageFile: File?, onNext: (String) -> Unit) {
        if (imageFile != null) {
            showProgress()
            val extension = ImageUtils.getFileExtension(imageFile.getAbsolutePath())
            // The match is case-insensitive, so "GIF" also maps to image/gif. Every other
            // extension is labelled image/jpeg.
            val contentType = if (extension.endsWith("gif", true)) {
                "image/gif"
            } else {
                "image/jpeg"
            }

            // Create file metadata including the content type
            val metadata: StorageMetadata = StorageMetadata.Builder()
                    .setContentType(contentType)
                    .build()
            // Prefixing the current time in milliseconds keeps two uploads of the same file name
            // from overwriting each other in the bucket.
            val task = storageRef?.storage?.getReference(System.currentTimeMillis().toString() + imageFile.getName())
                    ?.putFile(Uri.fromFile(imageFile), metadata)

            // Runs on success and on failure alike, so loading is hidden either way. A failed
            // upload never calls onNext.
            task?.addOnCompleteListener { hideLoading() }
            task?.addOnSuccessListener {
                // The download URL needs a second async call on the uploaded object's reference.
                // onNext fires only when that call succeeds too.
                val downloadUrl: StorageReference = task.result.metadata!!.reference!!
                downloadUrl.downloadUrl.addOnSuccessListener(OnSuccessListener<Uri> { uri -> onNext.invoke(uri.toString()) })
            }
        } else {
            hideLoading()
            onNext.invoke("")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super so that the base teardown runs first.
        clearViewCache()
    }

    companion object {
        /**
         * This uses the application instance rather than a fragment, so it can be called without
         * one. onCancelled is empty, so a cancelled read never calls onAvailability.
         */
        fun checkAvailability(userId: String, onAvailability: (Boolean) -> Unit) {
            // The result is whether users/<userId> holds any data. Ordering by token does not
            // change whether the snapshot exists.
            val databaseRef = BaseApplication.instance.rootRef?.child("users")
                    ?.child(userId)?.orderByChild("token")
            databaseRef?.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    // An absent node gives false and any stored data gives true.
                    onAvailability.invoke(snapshot.exists())
                }
            })
        }
    }


}
