package common.foundation.app.model.response;

import app.model.Buddy;
import java.util.List;

/**
 * What the code reads from this record; BuddyList carries it.
 */
public interface AddBuddyResponse {

	List<Buddy> getBuddies();
}
