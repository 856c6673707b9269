/*
 * Retrofit service with suspend-style calls; each takes a Continuation and returns Object, and
 * together they fetch article pages, delete an article and read reporter config.
 */
package app.feed2;

import androidx.annotation.WorkerThread;
import com.valbeto.features.feed.data.ConfigApiDTO;
import com.valbeto.features.feed.data.FeedApiDTO;
import com.valbeto.features.feed.data.ReporterConfigApiDTO;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FeedApi {
    /**
     * Same path as getLatestArticles, but with a cursorId query parameter added.
     */
    @GET("/api/1.0/reporter/articles")
    @WorkerThread
    Object getArticles(@Query("cursorId") String str, Continuation<? super FeedApiDTO> continuation);

    /**
     * The articleId is substituted into the path, and completion yields Unit.
     */
    @DELETE("/api/1.0/reporter/article/{articleId}")
    @WorkerThread
    Object deleteArticle(@Path("articleId") String str, Continuation<? super Unit> continuation);

    /**
     * The userId fills the path segment; without it, the path matches getConfig.
     */
    @GET("/api/1.0/reporter/config/{userId}")
    @WorkerThread
    Object getReporterConfig(@Path("userId") String str, Continuation<? super ReporterConfigApiDTO> continuation);

    /**
     * Has no query parameter, unlike getArticles on the same path.
     */
    @GET("/api/1.0/reporter/articles")
    @WorkerThread
    Object getLatestArticles(Continuation<? super FeedApiDTO> continuation);

    @GET("/api/1.0/reporter/config")
    @WorkerThread
    Object getConfig(Continuation<? super ConfigApiDTO> continuation);
}
