/*
 * Callback that receives one result, typed only as Object.
 */
package app.screen;

public interface ResultListener {
   void onResult(Object result);
}
