package com.talrabex.environment

/**
 * HostSite is used when we need the same environment name, but different host url.
 * For example: When we will use different URL for Europe and US, for the same Production environment.
 */
enum class GlassesOnHostSite {
    /**
     * NA marks a lookup row that matches any requested host site.
     */
    US,
    EU,
    NA
}
