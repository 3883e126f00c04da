package utils

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Navigation that goes only where the current destination has the action and its target is in the graph. */
object NavigationUtils {

    fun navigate(controller: NavController, directions: NavDirections) {
        val action = controller.currentDestination?.getAction(directions.actionId) ?: return
        if (controller.graph.findNode(action.destinationId) != null) {
            controller.navigate(directions)
        }
    }
}
