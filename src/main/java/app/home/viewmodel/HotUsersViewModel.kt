package app.home.viewmodel

class HotUsersViewModel : SoulmateHomeViewModel() {

    // Always loads the first page, whatever page is passed
    fun loadHotUsers(page: Int){
        // Fixed size of six, delivered through the inherited popularLiveData.
        repository.loadPopularList(0, 6, loadingState, popularLiveData)
    }
}
