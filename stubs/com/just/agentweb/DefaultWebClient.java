// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb, not served): only the choice of how
// other apps' pages open, which the screens pass to the builder.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
