/*
 * Declares one method that supplies a map from string keys to integer values.
 */
package helper;

import java.util.HashMap;

public interface FastScrollRecyclerViewInterface {
    HashMap<String, Integer> getMapIndex();
}
