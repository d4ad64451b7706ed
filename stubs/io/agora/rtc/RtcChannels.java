// Stand-in for Agora RTC's media server (not served), written for this project: who is in which
// channel, inside the process. Engines (the device) and the backend stand-in (its hosts) join and
// leave channels here; each engine hears of the others in its channel through its callbacks.
package io.agora.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RtcChannels {
    private static final Map<String, Set<Integer>> members = new HashMap<>();
    private static final Map<String, List<RtcEngine>> engines = new HashMap<>();

    private RtcChannels() { }

    /** uid (a user of the backend, without an engine here) enters channel. */
    public static void join(String channel, int uid) {
        join(channel, uid, null);
    }

    /** uid leaves channel. */
    public static void leave(String channel, int uid) {
        List<RtcEngine> others;
        synchronized (RtcChannels.class) {
            Set<Integer> in = members.get(channel);
            if (in == null || !in.remove(uid)) return;
            others = new ArrayList<>(engines.getOrDefault(channel, new ArrayList<>()));
        }
        for (RtcEngine e : others) if (e.uid() != uid) e.peerLeft(uid);
    }

    /** The uids in channel now. */
    public static synchronized Set<Integer> members(String channel) {
        return new LinkedHashSet<>(members.getOrDefault(channel, new LinkedHashSet<>()));
    }

    static void join(String channel, int uid, RtcEngine engine) {
        List<Integer> present;
        List<RtcEngine> others;
        synchronized (RtcChannels.class) {
            Set<Integer> in = members.computeIfAbsent(channel, k -> new LinkedHashSet<>());
            present = new ArrayList<>(in);
            in.add(uid);
            others = new ArrayList<>(engines.getOrDefault(channel, new ArrayList<>()));
            if (engine != null) engines.computeIfAbsent(channel, k -> new ArrayList<>()).add(engine);
        }
        if (engine != null) engine.joined(channel, present);
        for (RtcEngine e : others) e.peerJoined(uid);
    }

    static void leave(String channel, RtcEngine engine) {
        synchronized (RtcChannels.class) {
            List<RtcEngine> list = engines.get(channel);
            if (list != null) list.remove(engine);
        }
        leave(channel, engine.uid());
    }
}
