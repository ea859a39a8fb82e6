/*
 * Lists the environment names that the host environment lookups resolve against.
 */
package com.talrabex.environment

enum class GlassesOnEnvironment {
    BETA,
    STAGING,
    PRODUCTION,
    SANDBOX,
    THOR,
    CLINICAL,
    SHAZAM,
    MADEYE,
    FLASH,
    MUFASA,
    FDA,
    FDASUB,
    XENA_PROD
}
