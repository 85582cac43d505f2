/*
 * Exercises the note endpoints over HTTP: adding notes and reading back their ids, listing one
 * user's notes behind a password check, keyword search over title and content, and update and
 * delete with 404 for unknown ids. The tests assume the tables are empty at the start.
 */
package com.example.lyyserverdemo.controller;

import static org.junit.Assert.assertEquals;

import com.example.lyyserverdemo.ServerHarness;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class NoteControllerTest extends ServerHarness {
    /**
     * Posts the form to addNote and gives the id of the stored note.
     */
    private long addNote(String form) throws Exception {
        return send("POST", "/addNote", form).getAsJsonObject("data").get("id").getAsLong();
    }

    private JsonArray list(String path, String query) throws Exception {
        return send("GET", path, query).getAsJsonArray("data");
    }

    @Test
    public void addNoteAnswersItWithItsId() throws Exception {
        JsonObject note = send("POST", "/addNote", "userName=ann&title=Shop&content=milk").getAsJsonObject("data");
        assertEquals(200, status);
        assertEquals("Shop", note.get("title").getAsString());
        // AUTOINCREMENT gives the next note the following id.
        assertEquals(note.get("id").getAsLong() + 1, addNote("title=Second"));
    }

    @Test
    public void getNoteListGivesTheUsersNotesWhenThePasswordMatches() throws Exception {
        send("POST", "/register", "userName=ann&password=pw1");
        addNote("userName=ann&title=Mine&content=a");
        // bob's note must not appear in ann's list.
        addNote("userName=bob&title=Other&content=b");
        JsonArray notes = list("/getNoteList", "userName=ann&password=pw1");
        assertEquals(1, notes.size());
        assertEquals("Mine", notes.get(0).getAsJsonObject().get("title").getAsString());
        // A wrong password fails the user check with 401 before any note is read.
        send("GET", "/getNoteList", "userName=ann&password=wrong");
        assertEquals(401, status);
    }

    @Test
    public void searchNoteMatchesTitleOrContent() throws Exception {
        addNote("title=Shopping&content=milk");
        addNote("title=Work&content=buy milk");
        addNote("title=Other&content=none");
        // %25 is the URL encoding of %, so this content is "50% off".
        addNote("title=Sale&content=50%25 off");
        assertEquals(1, list("/searchNote", "keyword=Shop").size());
        assertEquals(2, list("/searchNote", "keyword=milk").size());
        // A lone % keyword is escaped and matches only the "50% off" note; an empty keyword gives
        // "%%" and matches all four.
        assertEquals(1, list("/searchNote", "keyword=%25").size());
        assertEquals(4, list("/searchNote", "keyword=").size());
    }

    @Test
    public void updateNoteChangesItOrFailsForAnUnknownId() throws Exception {
        long id = addNote("title=Old&content=old");
        JsonObject note = send("POST", "/updateNote", "id=" + id + "&title=New&content=new").getAsJsonObject("data");
        assertEquals("New", note.get("title").getAsString());
        assertEquals(1, list("/searchNote", "keyword=new").size());
        // id + 1 was never used in this test, so the update is expected to answer 404.
        send("POST", "/updateNote", "id=" + (id + 1) + "&title=New&content=new");
        assertEquals(404, status);
    }

    @Test
    public void deleteNoteRemovesItOrFailsForAnUnknownId() throws Exception {
        long id = addNote("title=Gone&content=x");
        send("POST", "/deleteNote", "id=" + id);
        assertEquals(200, status);
        assertEquals(0, list("/searchNote", "keyword=Gone").size());
        send("POST", "/deleteNote", "id=" + id);
        assertEquals(404, status);
    }
}
