/*
 * A static table of certificate pins, where each SslPin pairs a host name with pin strings built
 * from the "sha256/" prefix plus a base64 value.
 */
package com.talrabex.corelib.server;

public class SdkHttpSslPinning {

    /**
     * Prepended to every pin value, so each stored pin string starts with this prefix.
     */
    public static final String PRE_KEY = "sha256/";

    /**
     * The field is not final, so the array reference can be reassigned; it holds four entries with
     * two pins each, and two hosts share the same pair.
     */
    public static SslPin[] pinnedKeys = new SslPin[]{
            new SslPin(
                    "dev.api.visionapp.example",
                    PRE_KEY + "JSMzqOOrtyOT1kmau6zKhgT676hGgczD5VMdRMyJZFA=",
                    PRE_KEY + "++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI="),

            new SslPin(
                    "visionapp.example",
                    PRE_KEY + "4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
                    PRE_KEY + "x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4="),

            new SslPin(
                    "rx.clinic.example",
                    PRE_KEY + "4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng=",
                    PRE_KEY + "x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4="),

            new SslPin(
                    "ngrok.io",
                    PRE_KEY + "6G+Y16IJqicS/Vy4KfpjRTZY9EwG6AYX/s0XAXyHO8Y=",
                    PRE_KEY + "jQJTbIh0grw0/1TkHSumWb+Fs0Ggogr621gT3PvPKG0="),
    };

    public static class SslPin {
        public String domain;
        public String[] sha256;

        /**
         * Varargs accepts any number of pins; passing none leaves an empty array.
         */
        public SslPin(String domain, String... sha256) {
            this.domain = domain;
            this.sha256 = sha256;
        }
    }
}
