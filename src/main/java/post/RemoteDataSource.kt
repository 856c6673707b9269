package post

/**
 * The post screens' backend calls: AI text, tags and article creation. (The article-content call,
 * postApi, joins when its response DTO compiles.)
 */
class RemoteDataSource(
    val aiApi: AiApi,
    val service: PostService,
)
