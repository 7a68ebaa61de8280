package com.dradetor.yak.data.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.dradetor.yak.TeldaNex;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.TeldaNexTestRunner;
import org.robolectric.annotation.Config;

import unnamed.CommentDetails;
import unnamed.Message2;

@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class YakTest {

    /** The fields the Parcel format leaves out (they belong to one screen's rows). */
    private static final List<String> NOT_PARCELLED = Arrays.asList("pendingSet", "pendingValue", "threadStyle",
            "threadTheme", "threadBadge", "isPlaceholder");

    private static Message2 message(String json) throws Exception {
        return new Message2(new JSONObject(json));
    }

    @Test
    public void yakFromTheApiComesBackEqualFromAParcel() throws Exception {
        Message2 parent = message("{\"messageID\":\"R/parent\",\"message\":\"first\",\"time\":\"2026-01-02 03:04:05\",\"type\":0}");
        Message2 message = message("{\"messageID\":\"R/abc\",\"message\":\"Anyone up for a walk?\","
                + "\"time\":\"2026-01-02 03:04:05\",\"type\":6,\"gmt\":1767323045.5,\"latitude\":40.7128,"
                + "\"longitude\":-74.006,\"numberOfLikes\":5,\"comments\":2,\"liked\":1,\"canDM\":1,\"canReply\":1,"
                + "\"canReport\":1,\"canUpVote\":1,\"canDownVote\":0,\"readOnly\":0,\"nickname\":\"walker\","
                + "\"handle\":\"Central Park\",\"posterID\":\"poster-1\",\"personaID\":\"persona-1\","
                + "\"thumbNailUrl\":\"http://localhost/p.jpg\",\"imageWidth\":640,\"imageHeight\":480,"
                + "\"url\":\"http://localhost/link\",\"title\":\"A link\",\"locationName\":\"Manhattan\","
                + "\"locationDisplayStyle\":1,\"deliveryID\":3,\"location\":{\"location\":\"NYC\"}}");
        Yak yak = Yak.listFrom(new Message2[] {message}, true).get(0);
        yak.parentYak = Yak.listFrom(new Message2[] {parent}, false).get(0);

        assertEquals("R/abc", yak.yakId);
        assertEquals("Anyone up for a walk?", yak.city);
        assertEquals(5, yak.voteCount);
        assertEquals(6, yak.getPosition());
        assertEquals("walker", yak.address);
        assertEquals(640.0, yak.accuracy2, 0.0);
        assertEquals(480.0, yak.longitude, 0.0);

        Parcel parcel = Parcel.obtain();
        yak.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Yak back = Yak.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertSameFields(yak, back);
        assertSameFields(yak.parentYak, back.parentYak);
    }

    @Test
    public void commentsAreFlaggedAndKeepTheirOwnIds() throws Exception {
        CommentDetails comment = new CommentDetails(new JSONObject("{\"messageID\":\"R/abc\",\"commentID\":\"C/1\","
                + "\"comment\":\"Count me in\",\"numberOfLikes\":2,\"liked\":-1,\"nickname\":\"joiner\"}"));

        Yak yak = Yak.listFrom(new CommentDetails[] {comment}, false).get(0);

        assertTrue(yak.isFlagged());
        assertEquals("R/abc", yak.yakId);
        assertEquals("C/1", yak.body);
        assertEquals("Count me in", yak.city);
        assertEquals(-1, yak.index);
        assertTrue(yak.isUnindexed());
    }

    @Test
    public void kindsOutsideOneToSixReadAsZero() throws Exception {
        Yak photo = new Yak(message("{\"messageID\":\"a\",\"message\":\"m\",\"time\":\"t\",\"type\":6}"));
        Yak sent = new Yak(message("{\"messageID\":\"b\",\"message\":\"m\",\"time\":\"t\",\"type\":10}"));

        assertEquals(6, photo.getPosition());
        assertEquals(0, sent.getPosition());
        assertTrue(Yak.isValidKind(10));
    }

    private static void assertSameFields(Yak expected, Yak actual) throws Exception {
        for (Class<?> type = Yak.class; type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || NOT_PARCELLED.contains(field.getName())
                        || field.getName().equals("parentYak")) {
                    continue;
                }
                field.setAccessible(true);
                Object want = field.get(expected);
                Object got = field.get(actual);
                if (want instanceof JSONObject) {
                    want = want.toString();
                    got = got.toString();
                }
                assertEquals(field.getName(), want, got);
            }
        }
    }
}
