// Stands in for the app's API server's data: users, yaks, replies, votes, herds, notifications,
// uploads, profiles, statuses, people discovery, phone verification and web pairing, kept in memory.
package localapi;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ApiStore {

    /** Yaks, herds, statuses and people within 10 miles count as nearby. */
    static final double NEARBY_METERS = 16093.44;
    static final int FEED_LIMIT = 100;
    static final int DISCOVERY_LIMIT = 20;
    static final int MAX_MESSAGE_LENGTH = 200;
    static final long STATUS_LIFETIME_MILLIS = 24L * 60 * 60 * 1000;
    static final int PAIRING_LIFETIME_SECONDS = 120;

    static final int NICKNAME_MIN_LENGTH = 3;
    static final int NICKNAME_MAX_LENGTH = 15;
    static final int NICKNAME_MIN_ALPHA = 1;
    static final int NICKNAME_MIN_DIGITS = 0;
    static final int NICKNAME_MAX_OTHER = 1;
    static final int NICKNAME_OK = 0;
    static final int NICKNAME_AGAINST_POLICY = 1;
    static final int NICKNAME_TAKEN = 2;

    static final int KARMA_BASE = 100;
    static final int KARMA_TEXT_POST = 1;
    static final int KARMA_IMAGE_POST = 2;
    static final int KARMA_COMMENT = 1;
    static final int KARMA_VOTE = 1;

    static final int VERIFY_OK = 0;
    static final int VERIFY_BAD_CODE = 1;
    static final int VERIFY_UNKNOWN_TOKEN = 2;

    /** A request the server turns down, answered with an HTTP status. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class User {
        final String id;
        final String personaId = UUID.randomUUID().toString();
        final long created = System.currentTimeMillis();
        String locale;
        String nickname;
        String bio;
        final Map<Integer, Link> links = new LinkedHashMap<>();
        byte[] photo;
        String status;
        long statusUpdated;
        boolean discoverable;
        boolean offline;
        Double latitude;
        Double longitude;
        long locatedAt;
        boolean verified;
        String phone;
        String pushToken;
        int viewCount;
        final Set<String> blocked = new HashSet<>();

        User(String id) {
            this.id = id;
        }

        long statusExpires() {
            return statusUpdated + STATUS_LIFETIME_MILLIS;
        }

        boolean hasStatus(long now) {
            return status != null && !status.isEmpty() && statusExpires() > now;
        }
    }

    static final class Link {
        final String account;
        final String key;
        final int network;
        final String url;

        /** A link sent without its address has the account as address: the links editor takes a URI. */
        Link(String account, String key, int network, String url) {
            this.account = account;
            this.key = key;
            this.network = network;
            this.url = url != null ? url : account;
        }
    }

    static final class Yak {
        final String id = UUID.randomUUID().toString();
        final String posterId;
        final String text;
        final String photoName;
        final int photoWidth;
        final int photoHeight;
        final String herdId;
        final double latitude;
        final double longitude;
        final String nickname;
        final long time = System.currentTimeMillis();
        final Map<String, Integer> votes = new HashMap<>();
        final List<Comment> comments = new ArrayList<>();
        final Set<String> reportedBy = new HashSet<>();

        Yak(String posterId, String text, String photoName, int photoWidth, int photoHeight, String herdId,
            double latitude, double longitude, String nickname) {
            this.posterId = posterId;
            this.text = text;
            this.photoName = photoName;
            this.photoWidth = photoWidth;
            this.photoHeight = photoHeight;
            this.herdId = herdId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.nickname = nickname;
        }

        double score(long now) {
            double hours = (now - time) / 3600000.0;
            return (netVotes(votes) + 2.0 * comments.size()) / Math.pow(hours + 2, 1.5);
        }
    }

    static final class Comment {
        final String id = UUID.randomUUID().toString();
        final String yakId;
        final String posterId;
        final String text;
        final String nickname;
        final long time = System.currentTimeMillis();
        final Map<String, Integer> votes = new HashMap<>();
        final Set<String> reportedBy = new HashSet<>();

        Comment(String yakId, String posterId, String text, String nickname) {
            this.yakId = yakId;
            this.posterId = posterId;
            this.text = text;
            this.nickname = nickname;
        }
    }

    static final class Herd {
        final String id;
        final double latitude;
        final double longitude;

        Herd(String id, double latitude, double longitude) {
            this.id = id;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    static final class Note {
        final String id = UUID.randomUUID().toString();
        final String userId;
        final Yak yak;
        final Comment comment;
        final String subject;
        String status = "new";
        long updated = System.currentTimeMillis();

        Note(String userId, Yak yak, Comment comment, String subject) {
            this.userId = userId;
            this.yak = yak;
            this.comment = comment;
            this.subject = subject;
        }
    }

    static final class Discovery {
        final List<User> found;
        final boolean more;
        final int elided;

        Discovery(List<User> found, boolean more, int elided) {
            this.found = found;
            this.more = more;
            this.elided = elided;
        }
    }

    static final class Pairing {
        final String code;
        final String userId;
        final long expires;

        Pairing(String code, String userId, long expires) {
            this.code = code;
            this.userId = userId;
            this.expires = expires;
        }
    }

    private static final class Verification {
        final String phone;
        final String code;

        Verification(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Yak> yaks = new LinkedHashMap<>();
    private final Map<String, Herd> herds = new LinkedHashMap<>();
    private final List<Note> notes = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Verification> verifications = new HashMap<>();
    private final Map<String, Pairing> pairings = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    // Users

    synchronized boolean register(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        if (!users.containsKey(userId)) {
            users.put(userId, new User(userId));
        }
        return true;
    }

    synchronized User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    synchronized User requireUser(String userId) {
        User user = user(userId);
        if (user == null) {
            throw new Refusal(403, "unregistered user");
        }
        return user;
    }

    /** Finds a user by user id or by persona id; the app names people by either. */
    synchronized User resolve(String id) {
        User user = user(id);
        if (user != null) {
            return user;
        }
        for (User candidate : users.values()) {
            if (candidate.personaId.equals(id)) {
                return candidate;
            }
        }
        return null;
    }

    synchronized User requireResolved(String id) {
        User user = resolve(id);
        if (user == null) {
            throw new Refusal(404, "no such user");
        }
        return user;
    }

    synchronized void requireSelf(User caller, String pathId) {
        if (pathId == null || resolve(pathId) != caller) {
            throw new Refusal(403, "not your account");
        }
    }

    synchronized int karma(User user) {
        int karma = KARMA_BASE;
        for (Yak yak : yaks.values()) {
            if (yak.posterId.equals(user.id)) {
                karma += netVotes(yak.votes) + (yak.photoName != null ? KARMA_IMAGE_POST : KARMA_TEXT_POST);
            }
            if (yak.votes.containsKey(user.id)) {
                karma += KARMA_VOTE;
            }
            for (Comment comment : yak.comments) {
                if (comment.posterId.equals(user.id)) {
                    karma += netVotes(comment.votes) + KARMA_COMMENT;
                }
                if (comment.votes.containsKey(user.id)) {
                    karma += KARMA_VOTE;
                }
            }
        }
        return karma;
    }

    // Yaks

    /** Returns why a post can't be taken, or null when it can. */
    synchronized String checkPost(String text, String photoName) {
        if (photoName != null && uploads.get(photoName) == null) {
            return "The photo did not finish uploading. Please try again.";
        }
        if ((text == null || text.trim().isEmpty()) && photoName == null) {
            return "Your yak has no message.";
        }
        if (text != null && text.length() > MAX_MESSAGE_LENGTH) {
            return "Your yak is longer than " + MAX_MESSAGE_LENGTH + " characters.";
        }
        return null;
    }

    synchronized Yak post(User poster, String text, String photoName, int photoWidth, int photoHeight,
                          String herdId, double latitude, double longitude, boolean useNickname) {
        if (herdId != null && !herds.containsKey(herdId)) {
            herds.put(herdId, new Herd(herdId, latitude, longitude));
        }
        Yak yak = new Yak(poster.id, text == null ? "" : text.trim(), photoName, photoWidth, photoHeight, herdId,
                latitude, longitude, useNickname ? poster.nickname : null);
        yaks.put(yak.id, yak);
        return yak;
    }

    synchronized List<Yak> nearby(double latitude, double longitude, User viewer) {
        List<Yak> found = new ArrayList<>();
        for (Yak yak : yaks.values()) {
            if (yak.herdId == null && visible(yak, viewer)
                    && distanceMeters(latitude, longitude, yak.latitude, yak.longitude) <= NEARBY_METERS) {
                found.add(yak);
            }
        }
        return newestFirst(found);
    }

    synchronized List<Yak> hot(double latitude, double longitude, User viewer) {
        final long now = System.currentTimeMillis();
        List<Yak> found = new ArrayList<>(nearby(latitude, longitude, viewer));
        Collections.sort(found, new Comparator<Yak>() {
            @Override
            public int compare(Yak first, Yak second) {
                return Double.compare(second.score(now), first.score(now));
            }
        });
        return found;
    }

    synchronized List<Yak> herdFeed(String herdId, User viewer) {
        List<Yak> found = new ArrayList<>();
        for (Yak yak : yaks.values()) {
            if (herdId != null && herdId.equals(yak.herdId) && visible(yak, viewer)) {
                found.add(yak);
            }
        }
        return newestFirst(found);
    }

    /** The yaks that go with a yak: its herd's feed, or the yaks around where it was posted. */
    synchronized List<Yak> related(String yakId, User viewer) {
        Yak yak = yaks.get(yakId);
        if (yak == null) {
            return new ArrayList<>();
        }
        return yak.herdId != null ? herdFeed(yak.herdId, viewer) : nearby(yak.latitude, yak.longitude, viewer);
    }

    synchronized List<Yak> postedBy(User viewer) {
        List<Yak> found = new ArrayList<>();
        for (Yak yak : yaks.values()) {
            if (viewer != null && yak.posterId.equals(viewer.id)) {
                found.add(yak);
            }
        }
        return newestFirst(found);
    }

    /** The yaks the viewer replied to, the most recent reply first. */
    synchronized List<Yak> repliedTo(User viewer) {
        final Map<Yak, Long> lastReply = new HashMap<>();
        for (Yak yak : yaks.values()) {
            for (Comment comment : yak.comments) {
                if (viewer != null && comment.posterId.equals(viewer.id) && visible(yak, viewer)) {
                    lastReply.put(yak, comment.time);
                }
            }
        }
        List<Yak> found = new ArrayList<>(lastReply.keySet());
        Collections.sort(found, new Comparator<Yak>() {
            @Override
            public int compare(Yak first, Yak second) {
                return Long.compare(lastReply.get(second), lastReply.get(first));
            }
        });
        return limit(found);
    }

    synchronized Yak visibleYak(String yakId, User viewer) {
        Yak yak = yakId == null ? null : yaks.get(yakId);
        return yak != null && visible(yak, viewer) ? yak : null;
    }

    private Yak requireYak(String yakId) {
        Yak yak = yakId == null ? null : yaks.get(yakId);
        if (yak == null) {
            throw new Refusal(404, "no such yak");
        }
        return yak;
    }

    private boolean visible(Yak yak, User viewer) {
        return viewer == null || !viewer.blocked.contains(yak.posterId) && !yak.reportedBy.contains(viewer.id);
    }

    // Replies

    synchronized Comment comment(User poster, String yakId, String text, boolean useNickname) {
        Yak yak = requireYak(yakId);
        if (text == null || text.trim().isEmpty()) {
            throw new Refusal(400, "empty reply");
        }
        if (text.length() > MAX_MESSAGE_LENGTH) {
            throw new Refusal(400, "reply too long");
        }
        Comment comment = new Comment(yak.id, poster.id, text.trim(), useNickname ? poster.nickname : null);
        yak.comments.add(comment);
        User author = users.get(yak.posterId);
        if (!yak.posterId.equals(poster.id) && author != null && !author.blocked.contains(poster.id)) {
            notes.add(new Note(author.id, yak, comment, "Someone replied to your yak"));
        }
        return comment;
    }

    synchronized List<Comment> comments(String yakId, User viewer) {
        Yak yak = requireYak(yakId);
        List<Comment> found = new ArrayList<>();
        for (Comment comment : yak.comments) {
            if (viewer == null || !viewer.blocked.contains(comment.posterId) && !comment.reportedBy.contains(viewer.id)) {
                found.add(comment);
            }
        }
        return found;
    }

    private Comment requireComment(Yak yak, String commentId) {
        for (Comment comment : yak.comments) {
            if (comment.id.equals(commentId)) {
                return comment;
            }
        }
        throw new Refusal(404, "no such reply");
    }

    // Votes: the same vote again takes it back, the other one replaces it.

    synchronized void voteYak(User voter, String yakId, int direction) {
        toggle(requireYak(yakId).votes, voter.id, direction);
    }

    synchronized void voteComment(User voter, String yakId, String commentId, int direction) {
        toggle(requireComment(requireYak(yakId), commentId).votes, voter.id, direction);
    }

    private static void toggle(Map<String, Integer> votes, String voterId, int direction) {
        Integer current = votes.get(voterId);
        if (current != null && current == direction) {
            votes.remove(voterId);
        } else {
            votes.put(voterId, direction);
        }
    }

    static int netVotes(Map<String, Integer> votes) {
        int sum = 0;
        for (int vote : votes.values()) {
            sum += vote;
        }
        return sum;
    }

    static int countVotes(Map<String, Integer> votes, int direction) {
        int count = 0;
        for (int vote : votes.values()) {
            if (vote == direction) {
                count++;
            }
        }
        return count;
    }

    // Moderation

    synchronized void deleteYak(User caller, String yakId) {
        Yak yak = requireYak(yakId);
        if (!yak.posterId.equals(caller.id)) {
            throw new Refusal(403, "not your yak");
        }
        yaks.remove(yak.id);
        for (int i = notes.size() - 1; i >= 0; i--) {
            if (notes.get(i).yak == yak) {
                notes.remove(i);
            }
        }
    }

    synchronized void deleteComment(User caller, String yakId, String commentId) {
        Yak yak = requireYak(yakId);
        Comment comment = requireComment(yak, commentId);
        if (!comment.posterId.equals(caller.id)) {
            throw new Refusal(403, "not your reply");
        }
        yak.comments.remove(comment);
        for (int i = notes.size() - 1; i >= 0; i--) {
            if (notes.get(i).comment == comment) {
                notes.remove(i);
            }
        }
    }

    /** The reporter no longer sees what they reported; with block, nothing from its poster either. */
    synchronized void report(User reporter, String yakId, String commentId, String reason, boolean block) {
        Yak yak = requireYak(yakId);
        String posterId;
        if (commentId != null) {
            Comment comment = requireComment(yak, commentId);
            comment.reportedBy.add(reporter.id);
            posterId = comment.posterId;
        } else {
            yak.reportedBy.add(reporter.id);
            posterId = yak.posterId;
        }
        System.out.println("localapi: report by " + reporter.id + " on " + yakId
                + (commentId != null ? "/" + commentId : ""));
        if (block && !posterId.equals(reporter.id)) {
            reporter.blocked.add(posterId);
        }
    }

    synchronized void block(User caller, User target) {
        if (target != caller) {
            caller.blocked.add(target.id);
        }
    }

    synchronized void reportProfile(User reporter, User target, int type) {
        System.out.println("localapi: profile report by " + reporter.id + " on " + target.personaId + ", type " + type);
    }

    // Herds

    synchronized List<Herd> herdsNear(final double latitude, final double longitude) {
        List<Herd> found = new ArrayList<>();
        for (Herd herd : herds.values()) {
            if (distanceMeters(latitude, longitude, herd.latitude, herd.longitude) <= NEARBY_METERS) {
                found.add(herd);
            }
        }
        Collections.sort(found, new Comparator<Herd>() {
            @Override
            public int compare(Herd first, Herd second) {
                return Double.compare(distanceMeters(latitude, longitude, first.latitude, first.longitude),
                        distanceMeters(latitude, longitude, second.latitude, second.longitude));
            }
        });
        return found;
    }

    // Notifications

    synchronized List<Note> notifications(User user) {
        List<Note> found = new ArrayList<>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            if (notes.get(i).userId.equals(user.id)) {
                found.add(notes.get(i));
            }
        }
        return found;
    }

    synchronized void markNotifications(User user, List<String> ids, String status) {
        for (Note note : notes) {
            if (note.userId.equals(user.id) && ids.contains(note.id)) {
                note.status = status;
                note.updated = System.currentTimeMillis();
            }
        }
    }

    // Profiles

    synchronized int checkNickname(User caller, String nickname) {
        if (nickname == null) {
            return NICKNAME_AGAINST_POLICY;
        }
        int alpha = 0;
        int digits = 0;
        int other = 0;
        for (char c : nickname.toCharArray()) {
            if (Character.isLetter(c)) {
                alpha++;
            } else if (Character.isDigit(c)) {
                digits++;
            } else {
                other++;
            }
        }
        if (nickname.length() < NICKNAME_MIN_LENGTH || nickname.length() > NICKNAME_MAX_LENGTH
                || alpha < NICKNAME_MIN_ALPHA || digits < NICKNAME_MIN_DIGITS || other > NICKNAME_MAX_OTHER) {
            return NICKNAME_AGAINST_POLICY;
        }
        for (User user : users.values()) {
            if (user != caller && nickname.equalsIgnoreCase(user.nickname)) {
                return NICKNAME_TAKEN;
            }
        }
        return NICKNAME_OK;
    }

    synchronized int claimNickname(User caller, String nickname) {
        int code = checkNickname(caller, nickname);
        if (code == NICKNAME_OK) {
            caller.nickname = nickname;
        }
        return code;
    }

    synchronized void setLocale(User user, String locale) {
        user.locale = locale;
    }

    synchronized void setBio(User user, String bio) {
        user.bio = bio;
    }

    synchronized void setPhoto(User user, byte[] photo) {
        if (photo.length == 0) {
            throw new Refusal(400, "empty photo");
        }
        user.photo = photo;
    }

    synchronized void saveLinks(User user, List<Link> links) {
        for (Link link : links) {
            user.links.put(link.network, link);
        }
    }

    synchronized void removeLinks(User user, List<Link> links) {
        for (Link link : links) {
            user.links.remove(link.network);
        }
    }

    synchronized void viewProfile(User viewer, User profile) {
        if (viewer != profile) {
            profile.viewCount++;
        }
    }

    // Statuses and people discovery

    synchronized void locate(User user, Double latitude, Double longitude) {
        if (latitude != null && longitude != null) {
            user.latitude = latitude;
            user.longitude = longitude;
            user.locatedAt = System.currentTimeMillis();
        }
    }

    synchronized void setDiscoverable(User user, boolean discoverable) {
        user.discoverable = discoverable;
    }

    synchronized void ping(User user, Double latitude, Double longitude, boolean offline) {
        locate(user, latitude, longitude);
        user.offline = offline;
    }

    /** Sets the user's status and returns the one it replaces. */
    synchronized String updateStatus(User user, String status, Double latitude, Double longitude) {
        String last = user.hasStatus(System.currentTimeMillis()) ? user.status : null;
        user.status = status;
        user.statusUpdated = System.currentTimeMillis();
        locate(user, latitude, longitude);
        return last;
    }

    /** The statuses most people around have set, the most common first. */
    synchronized List<String> trending(double latitude, double longitude, int count) {
        long now = System.currentTimeMillis();
        final Map<String, Integer> uses = new HashMap<>();
        final Map<String, Long> latest = new HashMap<>();
        final Map<String, String> spelling = new HashMap<>();
        for (User user : users.values()) {
            if (user.hasStatus(now) && isNear(user, latitude, longitude)) {
                String key = user.status.trim().toLowerCase(Locale.ROOT);
                uses.put(key, uses.containsKey(key) ? uses.get(key) + 1 : 1);
                if (!latest.containsKey(key) || latest.get(key) < user.statusUpdated) {
                    latest.put(key, user.statusUpdated);
                    spelling.put(key, user.status.trim());
                }
            }
        }
        List<String> keys = new ArrayList<>(uses.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                int byUses = Integer.compare(uses.get(second), uses.get(first));
                return byUses != 0 ? byUses : Long.compare(latest.get(second), latest.get(first));
            }
        });
        List<String> statuses = new ArrayList<>();
        for (String key : keys.subList(0, Math.min(keys.size(), count > 0 ? count : DISCOVERY_LIMIT))) {
            statuses.add(spelling.get(key));
        }
        return statuses;
    }

    /**
     * Discoverable people around the given place whose handle or status holds the target text, the
     * latest update first; people without a handle are counted as elided.
     */
    synchronized Discovery discover(User viewer, String target, double latitude, double longitude, Integer limit) {
        final long now = System.currentTimeMillis();
        String needle = target == null ? "" : target.trim().toLowerCase(Locale.ROOT);
        List<User> found = new ArrayList<>();
        int elided = 0;
        for (User user : users.values()) {
            if (user == viewer || !user.discoverable || user.offline || viewer.blocked.contains(user.id)
                    || user.blocked.contains(viewer.id) || !isNear(user, latitude, longitude)) {
                continue;
            }
            boolean matches = needle.isEmpty()
                    || user.nickname != null && user.nickname.toLowerCase(Locale.ROOT).contains(needle)
                    || user.hasStatus(now) && user.status.toLowerCase(Locale.ROOT).contains(needle);
            if (!matches) {
                continue;
            }
            if (user.nickname == null) {
                elided++;
            } else {
                found.add(user);
            }
        }
        Collections.sort(found, new Comparator<User>() {
            @Override
            public int compare(User first, User second) {
                return Long.compare(lastUpdate(second), lastUpdate(first));
            }
        });
        int max = limit != null && limit > 0 ? limit : DISCOVERY_LIMIT;
        return new Discovery(new ArrayList<>(found.subList(0, Math.min(max, found.size()))), found.size() > max, elided);
    }

    static long lastUpdate(User user) {
        return Math.max(user.statusUpdated, user.locatedAt);
    }

    private static boolean isNear(User user, double latitude, double longitude) {
        return user.latitude != null
                && distanceMeters(latitude, longitude, user.latitude, user.longitude) <= NEARBY_METERS;
    }

    // Phone verification: the code goes to the log, as no text message can be sent from here.

    synchronized String startVerification(String type, String prefix, String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (digits.length() < 4) {
            return null;
        }
        String phone = "+" + (prefix == null ? "" : prefix.replaceAll("[^0-9]", "")) + digits;
        String token = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        verifications.put(token, new Verification(phone, code));
        System.out.println("localapi: verification code for " + phone + " (" + type + "): " + code);
        return token;
    }

    synchronized int verify(User user, String token, String code) {
        Verification verification = token == null ? null : verifications.get(token);
        if (verification == null) {
            return VERIFY_UNKNOWN_TOKEN;
        }
        if (!verification.code.equals(code == null ? "" : code.trim())) {
            return VERIFY_BAD_CODE;
        }
        verifications.remove(token);
        user.verified = true;
        user.phone = verification.phone;
        return VERIFY_OK;
    }

    // Web pairing, push tokens, feedback

    synchronized Pairing startPairing(User user) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        long now = System.currentTimeMillis();
        for (String code : new ArrayList<>(pairings.keySet())) {
            if (pairings.get(code).expires <= now) {
                pairings.remove(code);
            }
        }
        String code;
        do {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                builder.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            code = builder.toString();
        } while (pairings.containsKey(code));
        Pairing pairing = new Pairing(code, user.id, now + PAIRING_LIFETIME_SECONDS * 1000L);
        pairings.put(code, pairing);
        return pairing;
    }

    synchronized void setPushToken(User user, String token) {
        user.pushToken = token;
    }

    synchronized void addFeedback(String userId, String email, String category, String categoryType,
                                  String message, String logs) {
        if (message == null || message.trim().isEmpty()) {
            throw new Refusal(400, "empty feedback");
        }
        // What the feedback says is not printed, only its size.
        System.out.println("localapi: feedback from " + userId + " (" + message.length() + " chars)");
    }

    // Uploads: a name is handed out first, then its bytes are put.

    synchronized void reserveUpload(String name) {
        if (!uploads.containsKey(name)) {
            uploads.put(name, null);
        }
    }

    synchronized boolean putUpload(String name, byte[] bytes) {
        if (!uploads.containsKey(name)) {
            return false;
        }
        uploads.put(name, bytes);
        return true;
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    // Helpers

    private static List<Yak> newestFirst(List<Yak> found) {
        Collections.sort(found, new Comparator<Yak>() {
            @Override
            public int compare(Yak first, Yak second) {
                return Long.compare(second.time, first.time);
            }
        });
        return limit(found);
    }

    private static List<Yak> limit(List<Yak> found) {
        return found.size() > FEED_LIMIT ? new ArrayList<>(found.subList(0, FEED_LIMIT)) : found;
    }

    static double distanceMeters(double latitude1, double longitude1, double latitude2, double longitude2) {
        double phi1 = Math.toRadians(latitude1);
        double phi2 = Math.toRadians(latitude2);
        double deltaPhi = Math.toRadians(latitude2 - latitude1);
        double deltaLambda = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(deltaPhi / 2) * Math.sin(deltaPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(deltaLambda / 2) * Math.sin(deltaLambda / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
