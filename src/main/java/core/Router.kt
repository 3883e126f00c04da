package core

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph

/** Navigation by directions that does nothing when the current screen has no such action or its target is gone. */
class Router {
    companion object {
        fun navigate(navController: NavController, directions: NavDirections) {
            val destination = navController.currentDestination ?: return
            val action = destination.getAction(directions.actionId) ?: return
            val graph = destination as? NavGraph ?: destination.parent ?: return
            if (action.destinationId != 0 && graph.findNode(action.destinationId) != null) {
                navController.navigate(directions)
            }
        }
    }
}
