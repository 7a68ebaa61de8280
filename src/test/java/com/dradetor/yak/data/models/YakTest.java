/*
 * Checks how Yak is built from server JSON. A comment record goes through Yak.listFrom, and
 * message records go through Message2 with type values 6 and 10. Every case parses a JSON literal,
 * so neither the network nor the database is involved.
 */
package com.dradetor.yak.data.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradetor.yak.TeldaNex;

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

    private static Message2 message(String json) throws Exception {
        return new Message2(new JSONObject(json));
    }

    @Test
    public void commentsAreFlaggedAndKeepTheirOwnIds() throws Exception {
        CommentDetails comment = new CommentDetails(new JSONObject("{\"messageID\":\"R/abc\",\"commentID\":\"C/1\","
                + "\"comment\":\"Count me in\",\"numberOfLikes\":2,\"liked\":-1,\"nickname\":\"joiner\"}"));

        // Builds a one-element list from a single comment, passing false as the second argument.
        Yak yak = Yak.listFrom(new CommentDetails[] {comment}, false).get(0);

        assertTrue(yak.isFlagged());
        assertEquals("R/abc", yak.yakId);
        // For a comment, body holds the commentID and city holds the comment text. yakId keeps the
        // parent messageID.
        assertEquals("C/1", yak.body);
        assertEquals("Count me in", yak.city);
        // An index of -1 is what makes isUnindexed true.
        assertEquals(-1, yak.index);
        assertTrue(yak.isUnindexed());
    }

    @Test
    public void kindsOutsideOneToSixReadAsZero() throws Exception {
        Yak photo = new Yak(message("{\"messageID\":\"a\",\"message\":\"m\",\"time\":\"t\",\"type\":6}"));
        Yak sent = new Yak(message("{\"messageID\":\"b\",\"message\":\"m\",\"time\":\"t\",\"type\":10}"));

        assertEquals(6, photo.getPosition());
        // Type 10 maps to position 0, yet isValidKind(10) is still true. Whether a kind is valid
        // and what position it gets are separate rules.
        assertEquals(0, sent.getPosition());
        assertTrue(Yak.isValidKind(10));
    }
}
