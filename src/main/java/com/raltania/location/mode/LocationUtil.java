/*
 * Builds both lists from class-path resources through readRows, which splits each non-empty line
 * on the pipe character. getCountryAreas maps the three columns onto Area setters in file order,
 * and getUSAStates passes them to State's constructor reordered. Rows come back in file order.
 */
package com.raltania.location.mode;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The country and US-state lists of the location screen, shipped with the app as lines of
 * "code|english|chinese" (countries.txt, us_states.txt beside this class).
 */
public class LocationUtil {

    public static ArrayList<Area> getCountryAreas(Context context) {
        ArrayList<Area> areas = new ArrayList<Area>();
        for (String[] row : readRows("countries.txt")) {
            Area area = new Area();
            area.setThcode(row[0]);
            area.setEnglish(row[1]);
            area.setChinese(row[2]);
            areas.add(area);
        }
        return areas;
    }

    public static ArrayList<State> getUSAStates(Context context) {
        ArrayList<State> states = new ArrayList<State>();
        for (String[] row : readRows("us_states.txt")) {
            // State takes english, chinese, code, so row[0], the code, goes last.
            states.add(new State(row[1], row[2], row[0]));
        }
        return states;
    }

    private static ArrayList<String[]> readRows(String name) {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    LocationUtil.class.getResourceAsStream(name), StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() > 0) {
                        // split takes a regex, so the pipe is escaped; every non-empty line needs
                        // three fields, or row[2] throws ArrayIndexOutOfBoundsException.
                        rows.add(line.split("\\|"));
                    }
                }
            } finally {
                // Closed even if reading fails; the IOException is printed and the rows read so
                // far are returned.
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rows;
    }
}
