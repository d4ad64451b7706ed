// Stand-in for the app's REST backend (AppConfig.baseUrl), written for this project: an error
// answer. The server turns it into {"result": <result>, "message": <message>, "data": null}.
package server;

public class ApiError extends RuntimeException {
    /** BaseResponse.result: 1 = plain error whose message the app shows, 2 = not logged in. */
    public static final int FAILED = 1;
    public static final int NOT_LOGGED_IN = 2;
    /** Not enough diamonds (the app's gift and call code looks for 8). */
    public static final int NO_BALANCE = 8;

    public final int result;

    public ApiError(int result, String message) {
        super(message);
        this.result = result;
    }

    public static ApiError failed(String message) {
        return new ApiError(FAILED, message);
    }
}
