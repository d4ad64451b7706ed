package app.search;

/** Binding variable ids of the search module (inputState: a whole-object change). */
public class SearchBR {
    public static final int inputState = 0;
    public static final int text = 1;
    public static final int hasText = 2;
    public static final int userInfo = 3;
    public static final int item = 4;
    public static final int viewModel = 43;
}
