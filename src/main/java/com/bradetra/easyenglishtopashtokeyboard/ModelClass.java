package com.bradetra.easyenglishtopashtokeyboard;

import java.util.Arrays;
import java.util.List;

/**
 * One row of learning content from DatabaseHelper. The values are kept in the order the
 * constructor got them, which is the column order of the query that made the row.
 */
public class ModelClass {
    final List<String> values;

    public ModelClass(String first, String second, String third) {
        values = Arrays.asList(first, second, third);
    }

    public ModelClass(String first, String second, String third, String fourth) {
        values = Arrays.asList(first, second, third, fourth);
    }

    public ModelClass(String first, String second, String third, String fourth, String fifth) {
        values = Arrays.asList(first, second, third, fourth, fifth);
    }
}
