/*
 * Exposes one static map from a command word to its similar words. The getter returns that same
 * mutable instance, so entries put through it reach the lookup, which returns null for any command
 * without an entry.
 */
package com.talrabex.corelib.commands;

import com.talrabex.commons.logs.Logger;

import java.util.HashMap;
import java.util.Map;

public class CommandsDefinitions {

    private static final Map<String, String[]> COMMANDS_SIMILAR_WORDS = new HashMap<String, String[]>(){};

    public static Map<String, String[]> getCommandsSimilarWords() {
        return COMMANDS_SIMILAR_WORDS;
    }


    public static String[] getSimilarWordsForCommand(String command) {
        Logger.d("command_word",command);
        return COMMANDS_SIMILAR_WORDS.get(command);
    }
}
