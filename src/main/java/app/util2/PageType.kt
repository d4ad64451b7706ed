/*
 * Lists the page kinds, each built with a lowercase string identifier.
 */
package app.util2

enum class PageType(value : String){
    DISCOVER("discover"),
    LIKE("like"),
    POPULAR("popular"),
    MOMENT("moment"),
    DETAILS("details"),
    MESSAGE("message"),
    VIRTUAL_VIDEO("virtual_video");
}
