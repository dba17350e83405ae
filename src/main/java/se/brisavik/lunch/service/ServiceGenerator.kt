/*
 * Builds Retrofit service proxies for the app's private API, its public API and a news CMS API,
 * each with its own OkHttp client. Every public factory method picks one of three builders and a
 * set of header options, then delegates to createServiceGeneral or createServiceNews. Those two
 * add a header-writing interceptor, plus body logging when asked, and create the proxy. The
 * builder getters and baseUrl run on each call, so the lunch.server.url property and the stored
 * bearer token are read when a service is created, not on each request. The responder callback
 * overrides take no action.
 */
package se.brisavik.lunch.service

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import se.brisavik.lunch.LunchApplication
import se.brisavik.lunch.external.LunchKulturCallbackResponder
import se.brisavik.lunch.general.UserSettings

class ServiceGenerator : LunchKulturCallbackResponder {
    override fun onResponderError(tag: String, errorCode: String) {
    }

    override fun onResponderSuccess(tag: String, successCode: String) {
    }

    companion object {
        const val SHOW_CALENDAR_TAB = true
        const val IS_PRODUCTION: Boolean = true
        /**
         * Every factory except createNewsService passes this as isLoggingEnabled;
         * createNewsService passes false directly, and while this is false no
         * HttpLoggingInterceptor is installed.
         */
        private const val IS_LOGGING_ALLOWED = false

        /**
         * This is computed on each read, so a change to lunch.server.url affects only services
         * created after it.
         */
        private val currentApiUrl: String
            get() {
                return baseUrl("https://app.lunch-api.example/services/mobile/")
            }

        private val currentPublicApiUrl: String
            get() {
                return baseUrl("https://app.lunch-api.example/public/services/mobile/")
            }

        /**
         * The system property lunch.server.url (for example "http://127.0.0.1:8080/") replaces
         * the scheme and host of a base URL, so the app talks to a stand-in back end. It is read
         * whenever a service is created.
         */
        private fun baseUrl(url: String): String {
            // When the property is absent, the URL is returned unchanged.
            val server = System.getProperty("lunch.server.url") ?: return url
            return server.trimEnd('/') + "/" + url.substringAfter("://").substringAfter('/')
        }

        /**
         * As a getter, this starts a fresh Retrofit.Builder on every access. Retrofit asks
         * converter factories in the order they are added, so NullOnEmptyConverterFactory gets
         * each response body before Gson.
         */
        private val brisavikBuilder: Retrofit.Builder get() = Retrofit.Builder()
            .baseUrl(currentApiUrl)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())

        /**
         * This uses the same converters as brisavikBuilder but is rooted at the public path. Only
         * createPublicService uses it, and that method sends no Authorization header.
         */
        private val brisavikPublicBuilder: Retrofit.Builder get() = Retrofit.Builder()
            .baseUrl(currentPublicApiUrl)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())

        /**
         * This base URL can also be rewritten through baseUrl, and only createNewsService uses it.
         */
        private val newsBuilder: Retrofit.Builder get() = Retrofit.Builder()
            .baseUrl(baseUrl("https://api.hubapi.com/cms/v3/"))
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create())


        /**
         * This is the default for the private API: JSON Accept and Content-type headers plus the
         * stored bearer token.
         */
        fun <S> createService(serviceClass: Class<S>): S {
            return createServiceGeneral(
                brisavikBuilder,
                serviceClass,
                isJsonHeaderAdded = true,
                isLoggingEnabled = IS_LOGGING_ALLOWED,
                isAuthHeaderAdded = true
            )
        }

        /**
         * This omits the two JSON headers but keeps the Authorization header.
         */
        fun <S> createServiceNoJson(serviceClass: Class<S>): S {
            return createServiceGeneral(
                builderToUse = brisavikBuilder,
                serviceClass,
                isJsonHeaderAdded = false,
                isLoggingEnabled = IS_LOGGING_ALLOWED,
                isAuthHeaderAdded = true
            )
        }

        /**
         * This sends the JSON headers but no token, against the private API base.
         */
        fun <S> createServiceNoAuth(serviceClass: Class<S>): S {
            return createServiceGeneral(
                brisavikBuilder,
                serviceClass,
                isJsonHeaderAdded = true,
                isLoggingEnabled = IS_LOGGING_ALLOWED,
                isAuthHeaderAdded = false
            )
        }

        fun <S> createServiceWithLogging(serviceClass: Class<S>): S {
            return createServiceGeneral(
                builderToUse = brisavikBuilder,
                serviceClass,
                isJsonHeaderAdded = true,
                isLoggingEnabled = IS_LOGGING_ALLOWED,
                isAuthHeaderAdded = true
            )
        }


        fun <S> createServiceWithLoggingNoJson(serviceClass: Class<S>): S {
            return createServiceGeneral(
                builderToUse = brisavikBuilder,
                serviceClass,
                isJsonHeaderAdded = false,
                isLoggingEnabled = IS_LOGGING_ALLOWED,
                isAuthHeaderAdded = true
            )
        }

        fun <S> createNewsService(serviceClass: Class<S>): S {
            return createServiceNews(
                builderToUse = newsBuilder,
                serviceClass,
                isLoggingEnabled = false
            )
        }

        fun <S> createPublicService(serviceClass: Class<S>): S {
            return createServiceGeneral(
                builderToUse = brisavikPublicBuilder,
                serviceClass,
                isJsonHeaderAdded = true,
                isLoggingEnabled = IS_LOGGING_ALLOWED,
                isAuthHeaderAdded = false
            )
        }

        /**
         * The header flags are captured by the interceptor closure, so every request through the
         * returned proxy gets the same header set.
         */
        private fun <S> createServiceGeneral(
            builderToUse: Retrofit.Builder,
            serviceClass: Class<S>,
            isJsonHeaderAdded: Boolean,
            isLoggingEnabled: Boolean,
            isAuthHeaderAdded: Boolean
        ): S {
            // The token is read once here and captured by the interceptor, so a token saved later
            // reaches only services created after it. If it is null, no Authorization header is
            // sent even when isAuthHeaderAdded is true.
            val authToken = UserSettings.getBearerStringForAuthHeader(LunchApplication.getContext())
            val headerAdder = Interceptor { chain: Interceptor.Chain ->
                val requestBuilder: Request.Builder = chain.request().newBuilder()
                // addHeader appends rather than replaces, so a request that already declares
                // Accept or Content-type ends up carrying both values.
                if (isJsonHeaderAdded) {
                    requestBuilder.addHeader("Accept", "application/json")
                        .addHeader("Content-type", "application/json")
                }
                // For createServiceNoAuth, isAuthHeaderAdded is false, so the builder passes
                // through without Authorization even when a token is stored.
                val newRequest = if (authToken != null && isAuthHeaderAdded)
                    requestBuilder.addHeader("Authorization", authToken) else requestBuilder
                chain.proceed(newRequest.build())
            }
            val okHttpBuilder = OkHttpClient.Builder()
            // Application interceptors run in the order they are added, and logging goes in before
            // headerAdder, so the logged request lacks the headers added below.
            if (isLoggingEnabled) {
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.BODY
                okHttpBuilder.addInterceptor(logging)
            }
            okHttpBuilder.addInterceptor(headerAdder)
            // builderToUse comes fresh from a getter, so setting the client here does not carry
            // over to other services.
            return builderToUse
                .client(okHttpBuilder.build())
                .build()
                .create(serviceClass)
        }

        /**
         * This works like createServiceGeneral but with fixed headers: there is no Accept header,
         * and the Authorization value is constant rather than the stored user token.
         */
        private fun <S> createServiceNews(
            builderToUse: Retrofit.Builder,
            serviceClass: Class<S>,
            isLoggingEnabled: Boolean
        ): S {
            val headerAdder = Interceptor { chain: Interceptor.Chain ->
                val requestBuilder: Request.Builder = chain.request().newBuilder()
                requestBuilder.addHeader("Content-type", "application/json")
                    .addHeader(
                        "Authorization",
                        "Bearer YOUR_HUBSPOT_ACCESS_TOKEN"
                    )
                chain.proceed(requestBuilder.build())
            }
            val okHttpBuilder = OkHttpClient.Builder()
            if (isLoggingEnabled) {
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.BODY
                okHttpBuilder.addInterceptor(logging)
            }
            okHttpBuilder.addInterceptor(headerAdder)
            return builderToUse
                .client(okHttpBuilder.build())
                .build()
                .create(serviceClass)
        }
    }
}
