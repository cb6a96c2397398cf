// Stand-in for Fabric API's event (Fabric API is not served here): the host calls the registered handlers in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
	public final List<T> handlers = new ArrayList<>();

	public void register(T handler) {
		this.handlers.add(handler);
	}
}
