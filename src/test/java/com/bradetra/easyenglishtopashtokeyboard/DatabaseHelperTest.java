/*
 * Checks DatabaseHelper against its shipped data under Robolectric. Each query method is called
 * with a type or category, and the rows are compared either whole or one field at a time through
 * column. createDataBase runs before every test, and the last test shows that a later
 * createDataBase leaves the existing database in place.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private DatabaseHelper helper;

    @Before
    public void setUp() {
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDataBase();
    }

    /**
     * Picks one field from every row by ModelClass value index, so a test can check order and
     * membership across all rows at once.
     */
    private static List<String> column(ArrayList<ModelClass> rows, int index) {
        List<String> values = new ArrayList<>();
        for (ModelClass row : rows) {
            values.add(row.values.get(index));
        }
        return values;
    }

    @Test
    public void alphabetsNumbersAndPhrasesComeByType() {
        ArrayList<ModelClass> alphabets = helper.getAlphabetsData("alphabet");
        assertEquals(Arrays.asList("ا", "alif", "A", "انار", "الف"), alphabets.get(0).values);
        assertEquals(3, alphabets.size());
        assertEquals(Arrays.asList("یو", "yaw", "One", "ایک"), helper.getNumbersData("number").get(0).values);
        assertEquals(Arrays.asList("Welcome", "Thank you", "May you not be tired"), column(helper.getPhrasesData("phrase"), 2));
        // A type with no rows yields an empty list rather than null.
        assertTrue(helper.getAlphabetsData("unknown").isEmpty());
    }

    @Test
    public void categoriesAreListedOnceEach() {
        assertEquals(Arrays.asList("animals", "حیوانات", "Animals", "جانور"), helper.getVocabularyData("vocabulary").get(0).values);
        // colors has two detail rows yet appears here only once, so these queries return one row
        // per category, not one per word.
        assertEquals(Arrays.asList("animals", "colors"), column(helper.getVocabularyData("vocabulary"), 0));
        assertEquals(Arrays.asList("Pronouns", "Verbs"), column(helper.getGrammarData("grammar"), 2));
        assertEquals(Arrays.asList("greetings", "market"), column(helper.getConversationsData("conversation"), 0));
    }

    @Test
    public void detailsAreTheWordsOfOneCategory() {
        assertEquals(Arrays.asList("Red", "سور", "sur", "سرخ"), helper.getVDetailData("vocabulary", "colors").get(0).values);
        assertEquals(Arrays.asList("Red", "Green"), column(helper.getVDetailData("vocabulary", "colors"), 0));
        assertEquals(Arrays.asList("تلل", "خوړل"), column(helper.getGDetailData("grammar", "verbs"), 1));
        assertEquals(Arrays.asList("How much is this?", "It is expensive"), column(helper.getCDetailData("conversation", "market"), 0));
    }

    @Test
    public void dictionariesAreOrderedByWord() {
        // Dictionary rows have three values with the word first, and both dictionaries come sorted
        // ascending by that word.
        assertEquals(Arrays.asList("book", "کتاب", "noun"), helper.getDictionaryData().get(0).values);
        assertEquals(Arrays.asList("book", "good", "water"), column(helper.getDictionaryData(), 0));
        assertEquals(Arrays.asList("اوبه", "ښه", "کور"), column(helper.getDictionaryPashtoData(), 0));
    }

    @Test
    public void openAndCloseTheCopiedDatabase() {
        helper.openDatabase();
        assertTrue(helper.sqLiteDatabase.isOpen());
        helper.closeDatabase();
        assertFalse(helper.sqLiteDatabase.isOpen());
    }

    @Test
    public void aLaterStartKeepsTheDatabase() {
        // Empties the English dictionary table through the first helper and closes it before a
        // second helper runs createDataBase. The result is still empty, which shows that the
        // existing file was not replaced.
        helper.getWritableDatabase().execSQL("DELETE FROM table_eng_pa");
        helper.close();
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        assertTrue(helper.getDictionaryData().isEmpty());
    }
}
