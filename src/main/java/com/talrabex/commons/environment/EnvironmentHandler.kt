/*
 * Resolves environment names, host sites and URLs by passing each IEnvironment call to an optional
 * hostEnvironments implementation. It falls back to fixed defaults when that implementation is
 * null or returns null. Until hostEnvironments is set, all answers describe a single production US
 * setup.
 */
package com.talrabex.commons.environment

object EnvironmentHandler: IEnvironment
{
    const val DEFAULT_ENVIRONMENT = "PRODUCTION"
    const val DEFAULT_ENVIRONMENT_URL = "https://api.sample-optics.example/prod/"
    const val DEFAULT_HOST = "US"

    // Assigning this switches every lookup at once; it is a plain var with no synchronization.
    var hostEnvironments: IEnvironment? = null

    override fun getEnvironmentUrl(environment: String, hostSite: String): String {
        // For example, with hostEnvironments null, any environment and hostSite give
        // DEFAULT_ENVIRONMENT_URL.
        return hostEnvironments?.getEnvironmentUrl(environment, hostSite) ?: DEFAULT_ENVIRONMENT_URL
    }

    override fun getHostSiteFromEnvironmentUrl(environmentUrl: String): String {
        return hostEnvironments?.getHostSiteFromEnvironmentUrl(environmentUrl) ?: DEFAULT_HOST
    }

    override fun getEnvironment(environmentUrl: String): String {
        return hostEnvironments?.getEnvironment(environmentUrl) ?: DEFAULT_ENVIRONMENT
    }

    override fun isBetaEnvironment(environment: String): Boolean {
        return hostEnvironments?.isBetaEnvironment(environment) ?: false
    }

    override fun isEuropeSite(hostSite: String): Boolean {
        return hostEnvironments?.isEuropeSite(hostSite) ?: false
    }

    override fun getEnvironmentUrls(): List<String> =
        hostEnvironments?.getEnvironmentUrls() ?: listOf(DEFAULT_ENVIRONMENT_URL)

    override fun getEnvironmentsHosts(): List<String> =
        hostEnvironments?.getEnvironmentsHosts() ?: listOf("PRODUCTION_US")

    override fun getEnvironments(): List<String> =
        hostEnvironments?.getEnvironments() ?: listOf(DEFAULT_ENVIRONMENT)

    override fun getHosts(): List<String> =
        hostEnvironments?.getHosts() ?: listOf(DEFAULT_HOST)

    // The defaults have no beta environment, so this falls back to an empty string, as
    // getEuropeHostSite does.
    override fun getBetaEnvironment(): String =
        hostEnvironments?.getBetaEnvironment() ?: ""

    override fun getProductionEnvironment(): String =
        hostEnvironments?.getProductionEnvironment() ?: DEFAULT_ENVIRONMENT

    override fun getUsHostSite(): String =
        hostEnvironments?.getUsHostSite() ?: DEFAULT_HOST

    override fun getEuropeHostSite(): String =
        hostEnvironments?.getEuropeHostSite() ?: ""
}
