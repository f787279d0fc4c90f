// Stand-in for the host program's event bus: it hands each event the client posts to the
// subscribers registered with it; the host's own overlays are not drawn.
package host;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.runelite.api.hooks.Callbacks;

public class HostCallbacks implements Callbacks
{
	private final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<>();

	public void subscribe(Consumer<Object> subscriber)
	{
		subscribers.add(subscriber);
	}

	@Override
	public void post(Object event)
	{
		for (Consumer<Object> subscriber : subscribers)
		{
			subscriber.accept(event);
		}
	}

	@Override
	public void drawAboveOverheads()
	{
	}

	@Override
	public void drawScene()
	{
	}
}
