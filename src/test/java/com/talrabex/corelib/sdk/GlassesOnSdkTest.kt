/*
 * Runs the SDK's initialize, open and stage-request code against one MockWebServer that the
 * companion object starts and every test in the class shares. Each test calls initialize on the
 * singleton from GlassesOnSDK.get. It then waits in await, which drives the Robolectric main
 * looper until a listener or coroutine fills an AtomicReference. The open and stage tests call
 * initialize first, so the SDK points at this server and knows its flows before they act. The
 * dispatcher answers only the init and stage paths, and every other request gets a 404.
 */
package com.talrabex.corelib.sdk

import android.app.Activity
import android.os.Looper
import com.talrabex.corelib.sdk.api.GlassesOnSdkInitializeListener
import com.talrabex.corelib.sdk.api.GlassesOnSdkListener
import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeConfig
import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeParams
import com.talrabex.corelib.sdk.api.entities.IsFlowSupportedObject
import com.talrabex.corelib.sdk.api.entities.Prescription
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkInitializeFailureReason
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkOpenFailureReason
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkInitializeException
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkOpenException
import com.talrabex.corelib.server.usecases.StageRequestUseCase
import com.talrabex.corelib.ui.activities.FlowLauncherActivity
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.time.Duration
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * The SDK's initialize, open and stage watch against a local HTTPS server that plays the
 * measurement server. The app's OkHttp client trusts the platform trust store, so the test
 * certificate is made the JVM's trust store before the client is first built.
 */
@RunWith(RobolectricTestRunner::class)
class GlassesOnSdkTest {

    companion object {
        /**
         * Kept in the companion because JUnit builds a new test instance for every test, and the
         * instance initializer starts it only once.
         */
        private var server: MockWebServer? = null

        /**
         * Volatile because the dispatcher reads it on the server's own threads while the test
         * thread writes it. Only the 500 case in the first test changes it, and that test puts 200
         * back in a finally block.
         */
        @Volatile
        private var initStatus = 200

        /**
         * The init answer lists lenses as the only flow and marks it supported. Any other flow,
         * such as EYES, is therefore absent when open checks it.
         */
        private const val MOBILE_INIT = """{"flows": {"lenses": []},
            "assets": {"campaign_assets": []},
            "is-device-supported-per-flow": {"flows": [{"flow": "lenses", "supported": true}]}}"""

        /** Started from the first test, once the sandbox has installed its security providers. */
        private fun startServer(): MockWebServer {
            // The subject alternative name must match the host in the URLs that server.url builds,
            // or the client's hostname check rejects the handshake.
            val cert = HeldCertificate.Builder()
                .addSubjectAlternativeName(InetAddress.getByName("localhost").canonicalHostName)
                .build()
            // load(null, null) creates an empty keystore, and a KeyStore must be loaded before
            // setCertificateEntry accepts an entry.
            val trustStore = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            trustStore.setCertificateEntry("test", cert.certificate)
            val file = File.createTempFile("trust", ".p12").apply { deleteOnExit() }
            file.outputStream().use { trustStore.store(it, "changeit".toCharArray()) }
            // The password and type given here must match the ones used to store the file just
            // above, or the trust store cannot be read back.
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")

            return MockWebServer().apply {
                // false means no proxy tunnelling, so clients connect to the server directly over
                // TLS.
                useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false)
                dispatcher = object : Dispatcher() {
                    // Init is matched by prefix, so any text after its path still matches; the
                    // stage path must match exactly.
                    override fun dispatch(request: RecordedRequest): MockResponse = when {
                        request.path!!.startsWith("/@/mobile/init") ->
                            MockResponse().setResponseCode(initStatus).setBody(MOBILE_INIT)
                        // The stage answer always names lenses-intro, so the third test can
                        // compare both a matching stage and a mismatching one.
                        request.path == "/copy-glass/stage/get" -> MockResponse().setBody("""{"stage": "lenses-intro"}""")
                        else -> MockResponse().setResponseCode(404)
                    }
                }
                // start() with no port picks a free one, so the URL is known only afterwards and
                // is always read through server.url.
                start()
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Null-safe: the server stays null if no test instance was ever built.
            server?.shutdown()
        }
    }

    /**
     * The first instance starts the server and stores it in the companion; later instances reuse
     * it, so requestCount accumulates across tests.
     */
    private val server: MockWebServer = Companion.server ?: startServer().also { Companion.server = it }

    /**
     * setup() takes the activity through create, start and resume, giving the SDK a live activity
     * whose started intents the open test can read.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Runs the main looper (and its clock) until the background work has delivered a result. */
    private fun <T> await(result: AtomicReference<T>): T {
        // Each of up to 1000 rounds advances the paused looper's clock by 500 ms, so posted and
        // delayed callbacks run. It then sleeps 10 ms to let IO threads progress. A result that
        // never arrives therefore fails after roughly 10 s of real time.
        repeat(1000) {
            result.get()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    /** Either the supported flows or the failure reason. */
    private fun initialize(clientId: String): Any {
        // Holds whichever callback runs first: the flows list on success or the failure reason on
        // failure.
        val result = AtomicReference<Any>()
        // Points the SDK at the mock server's root URL for this initialize call.
        val config = GlassesOnInitializeConfig.Builder().setEnvironmentUrl(server.url("/").toString()).build()
        GlassesOnSDK.get(activity).initialize(activity, clientId, "profile", config, object : GlassesOnSdkInitializeListener {
            override fun onSuccess(flows: List<IsFlowSupportedObject>) = result.set(flows)
            override fun onFailure(e: GlassesOnSdkInitializeException) = result.set(e.failureReason)
        })
        return await(result)
    }

    /**
     * Empty callbacks: the open test checks only the thrown reason and the started intent.
     */
    private val sdkListener = object : GlassesOnSdkListener {
        override fun onUserNeedsSupport() {}
        override fun onResults(prescription: Prescription?) {}
        override fun onSdkClosed(reason: GlassesOnSdkCloseReason?) {}
        override fun onSdkDataHasChanged(params: GlassesOnInitializeParams?) {}
        override fun onSdkTerminated() {}
        override fun onSdkRestarted() {}
        override fun onReminderNotificationSchedule(date: Date?) {}
    }

    @Test
    fun initializeReportsTheServersFlowsOrWhyItFailed() {
        // The SDK is a process-wide singleton that another test may have initialised already.
        GlassesOnSDK.get(activity).terminate()
        // Tags containing test-keys make initialize report a rooted device. Even a valid client id
        // fails here, and the next line restores release-keys so the later cases get past this
        // check.
        ShadowBuild.setTags("release-keys,test-keys")
        assertEquals(GlassesOnSdkInitializeFailureReason.ROOTED_DEVICE, initialize("client-1"))
        ShadowBuild.setTags("release-keys")
        assertEquals(GlassesOnSdkInitializeFailureReason.MISSING_CLIENT_ID, initialize(""))

        // The init answer keeps its body but returns 500, so initialize reports a server error.
        initStatus = 500
        try {
            assertEquals(GlassesOnSdkInitializeFailureReason.INIT_SERVER_ERROR, initialize("client-1"))
        } finally {
            initStatus = 200
        }

        @Suppress("UNCHECKED_CAST")
        val flows = initialize("client-1") as List<IsFlowSupportedObject>
        assertEquals(GlassesOnSdkFlow.LENSES, flows.single().flow)
        assertTrue(flows.single().isSupported)
        assertTrue(GlassesOnSDK.get(activity).isInitialized())
    }

    @Test
    fun openLaunchesOnlyAFlowThatMobileInitListed() {
        // The result is ignored; the call only leaves the singleton initialised against the mock
        // server with lenses listed.
        initialize("client-1")
        try {
            // EYES is not in MOBILE_INIT, so open must throw INVALID_FLOW instead of starting an
            // activity.
            GlassesOnSDK.get(activity).open(activity, GlassesOnSdkFlow.EYES, sdkListener)
            fail("a flow mobile init didn't list must not open")
        } catch (e: GlassesOnSdkOpenException) {
            assertEquals(GlassesOnSdkOpenFailureReason.INVALID_FLOW, e.failureReason)
        }

        GlassesOnSDK.get(activity).open(activity, GlassesOnSdkFlow.LENSES, sdkListener)
        // nextStartedActivity takes the first intent this activity started, which here is the one
        // open launched for LENSES.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FlowLauncherActivity::class.java.name, started.component!!.className)
        // The chosen flow reaches the launcher as the DOWNLOAD_FLOW serializable extra.
        assertEquals(GlassesOnSdkFlow.LENSES, started.getSerializableExtra("DOWNLOAD_FLOW"))
    }

    @Test
    fun stageWatchIsInSyncOnlyWhenTheServerIsOnTheWebStage() {
        initialize("client-1")
        val app = activity.applicationContext
        // Runs the stage use case on an IO coroutine and pumps the main looper through await until
        // it returns a status.
        fun stage(webStage: String): StageRequestUseCase.Status {
            val result = AtomicReference<StageRequestUseCase.Status>()
            CoroutineScope(Dispatchers.IO).launch { result.set(StageRequestUseCase()(app, webStage, "page")) }
            return await(result)
        }

        assertEquals(StageRequestUseCase.Status.SYNCED, stage("lenses-intro"))
        // Requests are counted from here so that the earlier init and stage calls do not enter the
        // figure.
        val before = server.requestCount
        // lenses-result never equals the server's lenses-intro, so every repeat mismatches too and
        // the use case ends with OUT_OF_SYNC.
        assertEquals(StageRequestUseCase.Status.OUT_OF_SYNC, stage("lenses-result"))
        // the first request and its 5 retries
        assertEquals(6, server.requestCount - before)
    }
}
