package com.talrabex.commons.environment

/**
 * Nullable returns let implementations defer to the defaults in EnvironmentHandler.
 */
interface IEnvironment {
    /**
     * Gets environment url.
     * @param environment environment name
     * @param hostSite        host site name
     * @return the environment url
     */
    fun getEnvironmentUrl(environment: String, hostSite: String): String?
    fun getHostSiteFromEnvironmentUrl(environmentUrl: String): String?
    fun getEnvironment(environmentUrl: String): String?
    fun isBetaEnvironment(environment: String): Boolean
    fun isEuropeSite(hostSite: String): Boolean

    /**
     * A null list means the implementation has no list of its own and the caller's default should
     * apply.
     */
    fun getEnvironmentUrls(): List<String>?
    fun getEnvironmentsHosts(): List<String>?
    fun getEnvironments(): List<String>?
    fun getHosts(): List<String>?
    fun getBetaEnvironment(): String?
    fun getProductionEnvironment(): String?
    fun getUsHostSite(): String?
    fun getEuropeHostSite(): String?
}
