package com.talrabex.corelib.commands;

import com.talrabex.commons.logs.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps words heard in speech to one command of a fixed set, accepting either the command itself or
 * one of its similar words.
 */
public class SpeechToCommandsResolver {

    private static final String TAG = "SpeechToCommandsResolver";

    private String[] mCommands;
    private Map<String, String> mSimilarWordsForCommandsMap;
    private List<String> mAllSimilarWordsList;

    public static SpeechToCommandsResolver initializeResolverForCommandsSet(String[] commands) {
        return new SpeechToCommandsResolver(commands);
    }

    private SpeechToCommandsResolver(String[] commands){
        mCommands = commands;
        // The map is built once here, so similar words added to CommandsDefinitions afterwards are
        // ignored by this resolver.
        mSimilarWordsForCommandsMap = getSimilarWordsForCommands(commands);
        mAllSimilarWordsList = new ArrayList<>(mSimilarWordsForCommandsMap.keySet());
    }

    /**
     * Method takes given commands and make list of their similar words, which can be detected on speech
     *
     * @Return Map of similar words of command and command (mapped by key). ex. Map<"tac", "take"> means when user say "tac" it will be resolved to "take" command
     */
    private Map<String, String> getSimilarWordsForCommands(String[] commands){

        Map<String, String> similarWordsForCommandsMap = new HashMap<>();
        for (String command : commands) {
            // Each command resolves to itself even when it has no similar words.
            similarWordsForCommandsMap.put(command, command);

            String[] similarWordsForCommand = CommandsDefinitions.getSimilarWordsForCommand(command);
            if (similarWordsForCommand != null) {
                for (String word : similarWordsForCommand) {
                    // A word shared by several commands resolves to the command listed last in the
                    // array, since later puts overwrite.
                    similarWordsForCommandsMap.put(word, command);
                }
            }
        }

        return similarWordsForCommandsMap;
    }

    /**
     * Method resolve detected speech to command
     *
     * @return command name or null if nothing is resolved
     */
    public String resolveDetectedSpeechToCommand(String speech) {

        // Splits on single spaces only, so words are compared whole and case-sensitive; repeated
        // spaces produce empty tokens that match nothing unless "" is a key.
        String[] speechWords = speech.split(" ");

        for (String speechWord : speechWords) {
            // Linear scan of the list; the first matching word in speech order wins, even if later
            // words name another command.
            if(mAllSimilarWordsList.contains(speechWord)) {
                String resolvedWord;
                resolvedWord = mSimilarWordsForCommandsMap.get(speechWord);
                Logger.d(TAG, "resolveDetectedSpeechToCommand resolving speech word [" + speechWord + "] to command [" + resolvedWord + "]");
                return resolvedWord;
            }
        }

        return null;
    }
}
