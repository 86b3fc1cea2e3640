/*
 * Runs DatabaseHandler against Robolectric's application and checks what it stores and returns.
 * categories() builds the JSON that addCategory takes from alternating id and name arguments.
 * Together the tests require that reads return the highest id first, that ids already stored are
 * skipped rather than overwritten, and that onUpgrade leaves both tables empty. They also require
 * that a malformed entry throws after the earlier entries are stored.
 */
package com.valvidor.lateststatus.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valvidor.lateststatus.Model.Category;
import com.valvidor.lateststatus.Model.Content;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /**
     * Example: categories("2", "Love Status") gives {"categories":[{"cat_id":"2","cat_name":"Love
     * Status"}]}. An odd number of arguments throws ArrayIndexOutOfBoundsException on the missing
     * name.
     */
    private static JSONObject categories(String... idsAndNames) throws JSONException {
        StringBuilder json = new StringBuilder("{\"categories\":[");
        for (int i = 0; i < idsAndNames.length; i += 2) {
            // A comma goes before every entry except the first, which keeps the array valid JSON.
            json.append(i > 0 ? "," : "").append("{\"cat_id\":\"").append(idsAndNames[i])
                    .append("\",\"cat_name\":\"").append(idsAndNames[i + 1]).append("\"}");
        }
        return new JSONObject(json.append("]}").toString());
    }

    @Test
    public void storesCategoriesAndPostsAndReadsThemBackHighestIdFirst() throws Exception {
        db.addCategory(categories("2", "Love Status", "9", "Birthday Wishes"));
        // Both posts are filed under the category id given as the second argument, not under
        // anything in the JSON.
        db.addPost(new JSONObject("{\"default_status\":["
                + "{\"post_id\":\"5\",\"content\":\"Home is wherever you are.\",\"cat_name\":\"Love Status\"},"
                + "{\"post_id\":\"12\",\"content\":\"You are my favourite notification.\",\"cat_name\":\"Love Status\"}]}"), "2");

        assertEquals(2, db.getCategoryCount());
        List<Category> stored = db.getAllCategory();
        // Id 9 is read back before id 2, because reads run from the highest id down.
        assertEquals("9", stored.get(0).getId());
        assertEquals("Love Status", stored.get(1).getName());
        assertEquals(2, db.getPostCount("2"));
        // A category with no posts counts zero rather than failing.
        assertEquals(0, db.getPostCount("9"));
        List<Content> posts = db.getAllPost();
        // Post 12 comes back before post 5, so the order is numeric; as text, "5" would sort above
        // "12".
        assertEquals("12", posts.get(0).getId());
        assertEquals("You are my favourite notification.", posts.get(0).getContent());
        assertEquals("Love Status", posts.get(1).getC_name());
        assertEquals("2", posts.get(1).getC_id());
    }

    @Test
    public void idsAlreadyStoredAreSkipped() throws Exception {
        db.addCategory(categories("2", "Love Status"));
        // Id 2 is already stored, so its new name is dropped while id 3 is added.
        db.addCategory(categories("2", "Renamed", "3", "Friendship Status"));
        String post = "{\"default_status\":[{\"post_id\":\"5\",\"content\":\"%s\",\"cat_name\":\"Love Status\"}]}";
        db.addPost(new JSONObject(String.format(post, "First")), "2");
        // Post 5 sent again under another category is still skipped, so the post id alone decides
        // what counts as a duplicate.
        db.addPost(new JSONObject(String.format(post, "Edited")), "3");

        assertEquals(2, db.getCategoryCount());
        // Under highest-first order, index 1 is id 2, which still has its original name.
        assertEquals("Love Status", db.getAllCategory().get(1).getName());
        assertEquals(1, db.getAllPost().size());
        assertEquals("First", db.getAllPost().get(0).getContent());
        assertEquals("2", db.getAllPost().get(0).getC_id());
    }

    @Test
    public void anUpgradeStartsWithEmptyTables() throws Exception {
        db.addCategory(categories("2", "Love Status"));

        // The version numbers are passed straight in, and afterwards no stored rows remain.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);

        assertEquals(0, db.getCategoryCount());
        assertEquals(0, db.getAllPost().size());
    }

    @Test
    public void aMissingKeyThrowsAndKeepsTheRowsBeforeIt() throws Exception {
        try {
            db.addCategory(new JSONObject("{\"categories\":[{\"cat_id\":\"1\",\"cat_name\":\"Good Morning Status\"},"
                    + "{\"cat_id\":\"4\"}]}"));
            fail("a category without cat_name was taken");
        } catch (JSONException expected) {
            // A count of 1 shows that the entry before the bad one had already been written when
            // the exception came.
            assertEquals(1, db.getCategoryCount());
        }
    }
}
