package app.api;

/** The options a Play-services API is used with (ClientOptions for sign-in). */
public interface ApiOptions {
}
