/*
 * Callbacks for navigation and profile-button actions raised from the main tab.
 */
package se.brisavik.lunch.views

interface MainTabInteraction {
    fun navigateToTopUp()
    fun navigateToWallet()
    fun onProfileButtonClick()
}
