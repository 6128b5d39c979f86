/*
 * Result interface for Http requests: one success value, or a failure reason as a string.
 */
package app.net;

public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailure(String reason);
}
