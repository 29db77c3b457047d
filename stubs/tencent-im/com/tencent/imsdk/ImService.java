/*
 * Stand-in of the Tencent IM SDK (not served): sign-in and text messages, kept in memory in this
 * process, with only the members the app calls.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM service's side: who is signed in on which device (TIMManager), the rooms and their
 * members, and every chat's messages. A user signed in on one device who signs in on another is
 * forced offline on the first. A room's members are the users who opened its conversation; a
 * message goes to the signed-in devices of the room's other members, or of the C2C peer.
 */
final class ImService {

    private static final ImService instance = new ImService();

    /**
     * Sessions, rooms and chats live only in this process's memory and are gone when it ends,
     * unlike the real IM service, which keeps them on its servers.
     */
    private final Map<String, TIMManager> sessions = new HashMap<>();
    private final Map<String, Set<String>> rooms = new HashMap<>();
    private final Map<String, List<Sent>> chats = new HashMap<>();

    /** One message as the service keeps it: to is the room, or the C2C receiver. */
    private static final class Sent {
        final String sender;
        final TIMConversationType type;
        final String to;
        final List<TIMElem> elems;
        final long time;

        Sent(String sender, TIMConversationType type, String to, List<TIMElem> elems, long time) {
            this.sender = sender;
            this.type = type;
            this.to = to;
            this.elems = elems;
            this.time = time;
        }
    }

    static ImService get() {
        return instance;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    synchronized void signIn(TIMManager device, String identifier) {
        TIMManager previous = sessions.put(identifier, device);
        if (previous != null && previous != device && identifier.equals(previous.getLoginUser())) {
            previous.forceOffline();
        }
    }

    synchronized void signOut(TIMManager device, String identifier) {
        if (sessions.get(identifier) == device) {
            sessions.remove(identifier);
        }
    }

    /**
     * Here a user joins a room just by opening its conversation, whereas the real SDK needs an
     * explicit join through its group manager first.
     */
    synchronized void join(String room, String identifier) {
        Set<String> members = rooms.get(room);
        if (members == null) {
            members = new LinkedHashSet<>();
            rooms.put(room, members);
        }
        members.add(identifier);
    }

    private static String key(TIMConversationType type, String user, String peer) {
        if (type == TIMConversationType.Group) {
            return "G/" + peer;
        }
        return user.compareTo(peer) < 0 ? "C/" + user + "/" + peer : "C/" + peer + "/" + user;
    }

    /** The message as DEVICE sees it. */
    private static TIMMessage view(Sent sent, TIMManager device) {
        String peer = sent.type == TIMConversationType.Group || sent.sender.equals(device.getLoginUser())
                ? sent.to : sent.sender;
        return new TIMMessage(sent.elems, sent.sender, sent.time, new TIMConversation(device, sent.type, peer), device);
    }

    void send(final TIMManager device, TIMConversation conversation, TIMMessage msg,
              final TIMValueCallBack<TIMMessage> callBack) {
        final String user = device.getLoginUser();
        final int code;
        final String desc;
        List<TIMManager> receivers = new ArrayList<>();
        final Sent sent;
        synchronized (this) {
            Set<String> members = rooms.get(conversation.getPeer());
            if (user == null) {
                code = 6014;
                desc = "not logged in";
                sent = null;
            } else if (msg.getElementCount() == 0) {
                code = 6017;
                desc = "empty message";
                sent = null;
            } else if (conversation.getType() == TIMConversationType.Group
                    && (members == null || !members.contains(user))) {
                code = 10007;
                desc = "not a member of the group";
                sent = null;
            } else {
                code = 0;
                desc = null;
                sent = new Sent(user, conversation.getType(), conversation.getPeer(),
                        new ArrayList<>(msg.elems()), System.currentTimeMillis() / 1000);
                String key = key(sent.type, user, sent.to);
                List<Sent> chat = chats.get(key);
                if (chat == null) {
                    chat = new ArrayList<>();
                    chats.put(key, chat);
                }
                chat.add(sent);
                Set<String> to = sent.type == TIMConversationType.Group
                        ? members : Collections.singleton(sent.to);
                for (String member : to) {
                    TIMManager other = sessions.get(member);
                    if (!member.equals(user) && other != null && member.equals(other.getLoginUser())) {
                        receivers.add(other);
                    }
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (sent == null) {
                    callBack.onError(code, desc);
                } else {
                    callBack.onSuccess(view(sent, device));
                }
            }
        });
        for (final TIMManager other : receivers) {
            post(new Runnable() {
                @Override
                public void run() {
                    other.deliver(Collections.singletonList(view(sent, other)));
                }
            });
        }
    }

    void history(final TIMManager device, TIMConversation conversation, int count, TIMMessage lastMsg,
                 final TIMValueCallBack<List<TIMMessage>> callBack) {
        final String user = device.getLoginUser();
        final List<TIMMessage> out = new ArrayList<>();
        if (user != null) {
            synchronized (this) {
                List<Sent> chat = chats.get(key(conversation.getType(), user, conversation.getPeer()));
                if (chat != null) {
                    for (Sent sent : chat) {
                        if (lastMsg == null || sent.time < lastMsg.timestamp()) {
                            out.add(view(sent, device));
                        }
                    }
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callBack.onError(6014, "not logged in");
                } else {
                    callBack.onSuccess(new ArrayList<>(out.subList(Math.max(0, out.size() - count), out.size())));
                }
            }
        });
    }
}
