/*
 * An immutable value: three final strings set once by the constructor and read through getters.
 * The constructor takes english, chinese, code, while the resource file lists the code first.
 */
package com.raltania.location.mode;

import java.io.Serializable;

/**
 * A US state of the location list: names in both languages and its postal code.
 */
public class State implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String english;
    private final String chinese;
    private final String twcode;

    public State(String english, String chinese, String twcode) {
        this.english = english;
        this.chinese = chinese;
        this.twcode = twcode;
    }

    public String getEnglish() {
        return english;
    }

    public String getChinese() {
        return chinese;
    }

    public String getTwcode() {
        return twcode;
    }
}
