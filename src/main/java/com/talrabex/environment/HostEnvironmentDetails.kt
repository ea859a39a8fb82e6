/*
 * Maps environment names and host sites to API base URLs through one ordered table of UrlParam
 * rows, and also works back from a URL to its environment and host site. Lookups from a name
 * ignore case, and a row whose host site is NA matches any host. Lookups from a URL need the exact
 * string. Every lookup takes the first matching row, and a miss returns production values rather
 * than failing.
 */
package com.talrabex.environment

import com.talrabex.commons.environment.IEnvironment
import java.util.Locale

class HostEnvironmentDetails : IEnvironment {

        private val DEFAULT_ENVIRONMENT_URL = "https://api.vendor-one.example/prod/"
        private val DEFAULT_EU_ENVIRONMENT_URL = "https://api.eu.vendor-two.example/xena-prod/"

        /**
         * Row order matters: PRODUCTION US comes before PRODUCTION EU, and the EU production URL
         * appears again under XENA_PROD, so first-match lookups depend on this order.
         */
        private var environmentUrlLookup = listOf(
            UrlParam(GlassesOnEnvironment.BETA, GlassesOnHostSite.US, "https://dev.api.vendor-one.example/beta/"),
            UrlParam(GlassesOnEnvironment.STAGING, GlassesOnHostSite.US, "https://dev.api.vendor-one.example/staging/"),
            UrlParam(GlassesOnEnvironment.PRODUCTION, GlassesOnHostSite.US, "https://api.vendor-one.example/prod/"),
            UrlParam(GlassesOnEnvironment.PRODUCTION, GlassesOnHostSite.EU, "https://api.eu.vendor-two.example/xena-prod/"),
            UrlParam(GlassesOnEnvironment.SANDBOX, GlassesOnHostSite.NA, "https://dev.api.vendor-one.example/sandbox/"),
            UrlParam(GlassesOnEnvironment.CLINICAL, GlassesOnHostSite.NA, "https://api.vendor-one.example/clinical/"),
            UrlParam(GlassesOnEnvironment.SHAZAM, GlassesOnHostSite.NA, "https://dev.api.vendor-one.example/shazam/"),
            UrlParam(GlassesOnEnvironment.MADEYE, GlassesOnHostSite.NA, "https://dev.api.vendor-one.example/madeye/"),
            UrlParam(GlassesOnEnvironment.MUFASA, GlassesOnHostSite.NA, "https://dev.api.vendor-one.example/mufasa/"),
            UrlParam(GlassesOnEnvironment.FDA, GlassesOnHostSite.NA, "https://api.vendor-one.example/fda/"),
            UrlParam(GlassesOnEnvironment.FDASUB, GlassesOnHostSite.NA, "https://fdasub-api.vendor-two.example/fdasub/"),
            UrlParam(GlassesOnEnvironment.XENA_PROD, GlassesOnHostSite.NA, "https://api.eu.vendor-two.example/xena-prod/")
        )

        private class UrlParam(val environment: GlassesOnEnvironment,
                               val hostSite: GlassesOnHostSite,
                               val environmentUrl: String) {

            // Builds the label used by getEnvironmentsHosts: PRODUCTION with EU becomes
            // "PRODUCTION_EU", while an NA row gives just "SANDBOX".
            override fun toString(): String {
                val hostSiteStr = if (hostSite != GlassesOnHostSite.NA) "_$hostSite" else ""
                return "${environment}$hostSiteStr"
            }
        }

        /**
         * Example: ("production", "eu") skips the US row because the host differs, then matches
         * the EU row; ("Sandbox", "us") matches the sandbox row because NA accepts any host.
         */
        override fun getEnvironmentUrl(environment: String, hostSite: String): String {
            environmentUrlLookup.find { (it.environment.name.lowercase() ==
                    environment.lowercase()) &&
                    ((it.hostSite.name.lowercase() == hostSite.lowercase()) ||
                            it.hostSite == GlassesOnHostSite.NA) }
                ?.run { return environmentUrl }

            // Reached when no row matches, for example THOR or FLASH, which have no rows; only an
            // "eu" host, in any case, gets the EU default.
            return if (hostSite.lowercase() == GlassesOnHostSite.EU.toString().lowercase())
                DEFAULT_EU_ENVIRONMENT_URL else DEFAULT_ENVIRONMENT_URL
        }

        override fun getEnvironmentsHosts() = arrayListOf<String>().also {
            environmentUrlLookup.forEach { urlParam -> it.add(urlParam.toString()) }
        }

        /**
         * PRODUCTION appears twice because it has two rows; this list keeps duplicates.
         */
        override fun getEnvironments(): List<String> = arrayListOf<String>().also {
            environmentUrlLookup.forEach { urlParam -> it.add(urlParam.environment.name) }
        }

        /**
         * Keeps first-seen order without duplicates, which gives US, EU, NA for this table.
         */
        override fun getHosts(): List<String> = arrayListOf<String>().also {
            environmentUrlLookup.forEach { urlParam ->
                if (!it.contains(urlParam.hostSite.name)) { it.add(urlParam.hostSite.name) }
            }
        }

        override fun isBetaEnvironment(environment: String): Boolean {
            return environment.lowercase() == GlassesOnEnvironment.BETA.name.lowercase()
        }

    override fun getEnvironmentUrls(): java.util.ArrayList<String> = arrayListOf<String>().also {
        environmentUrlLookup.forEach { urlParam -> it.add(urlParam.environmentUrl) }
    }

    /**
     * The match is exact and case-sensitive; the shared EU production URL hits the PRODUCTION row
     * first and returns EU, and an unknown URL returns NA.
     */
    override fun getHostSiteFromEnvironmentUrl(environmentUrl: String): String {
        environmentUrlLookup.find { it.environmentUrl == environmentUrl }
            ?.run { return hostSite.name }

        return GlassesOnHostSite.NA.name
    }

    /**
     * The shared EU URL gives PRODUCTION, never XENA_PROD, because the PRODUCTION row comes first;
     * an unknown URL also gives PRODUCTION.
     */
    override fun getEnvironment(environmentUrl: String): String {
        environmentUrlLookup.find { it.environmentUrl == environmentUrl }
            ?.run { return environment.name }

        return GlassesOnEnvironment.PRODUCTION.name
    }

    override fun isEuropeSite(hostSite: String): Boolean {
        return hostSite.lowercase() == GlassesOnHostSite.EU.toString().lowercase()
    }

    override fun getBetaEnvironment() = GlassesOnEnvironment.BETA.name

    override fun getEuropeHostSite() = GlassesOnHostSite.EU.toString()

    override fun getProductionEnvironment() = GlassesOnEnvironment.PRODUCTION.name

    override fun getUsHostSite() = GlassesOnHostSite.US.toString()
}
