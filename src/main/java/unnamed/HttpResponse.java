/*
 * Wraps one HTTP exchange: the connection constructor reads the status, the header map and the
 * whole body up front, and every getter then returns those final fields with no further I/O. The
 * status is stored as a product, and each status getter multiplies it by a second constant before
 * returning it. The class also holds static client-lifecycle routines. resetClientState tears down
 * loaders, input recording, networking, scene, audio and UI state, then calls rebuildClientState,
 * which creates a fresh requester, opener, disk store and worker and restarts loading from its
 * first step.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;

public class HttpResponse {
	
	final int statusCode;
	
	final Map headers;

	static final int SEPARATOR_A = 43;
	
	final String body;

	static Archive2 cachedOwner;

	static final int SEPARATOR_B = 59;
	
	public int getResponseCode() {
		return statusCode * -993178463;
	}
	
	public Map getHeaders() {
		return headers;
	}
	
	public String getContent() {
		return body;
	}
	
	public String getText() {
		return body;
	}
	
	public int getCode() {
		return statusCode * -993178463;
	}
	
	/**
	 * Returns the same product as getResponseCode. Any RuntimeException is passed to
	 * ExceptionWrapper.wrap with a label string, and the result is thrown, as in the other wrapped
	 * methods below.
	 */
	public int getStatusCode( final byte unused ) {
		try {
			final int returnThis = statusCode * -993178463;
			return returnThis;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ad.ak(").append(')').toString());
		}
	}

	public Map getHeaderFields( final byte unused ) {
		try {
			final Map returnThis = headers;
			return returnThis;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ad.al(").append(')').toString());
		}
	}

	public String getBody( final int unused ) {
		try {
			final String returnThis = body;
			return returnThis;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ad.aj(").append(')').toString());
		}
	}
	
	/**
	 * Builds an empty response with an empty body, null headers and a fixed stored status.
	 */
	HttpResponse( String b ) {
		body = "";
		statusCode = -140736624;
		headers = null;
	}
	
	HttpResponse( HttpURLConnection connection ) throws IOException {
		
		statusCode = connection.getResponseCode() * 1545836385;
		connection.getResponseMessage();
		
		headers = connection.getHeaderFields();
		
		// Read the whole body; error responses come from the error stream
		StringBuilder builder = new StringBuilder();
		
		// A code of 300 or more reads the error stream, for example 404, while 200 reads the input
		// stream.
		InputStream readIt = statusCode * -993178463 >= 300?connection.getErrorStream():connection.getInputStream();
		
		// getErrorStream can return null when the server sent no error body, and then the body
		// stays the empty string.
		if( readIt != null )
		{
			BufferedReader bufferedReader = new BufferedReader( new InputStreamReader( readIt ) );
			
			String line;
			
			// readLine strips line terminators, so the lines are joined with no separator: a body
			// of "a\nb" is stored as "ab".
			while( ( line = bufferedReader.readLine() ) != null )
			{
			    builder.append(line);
			}
			readIt.close();
		}

		body = builder.toString();
	}
	
	public int getStatusCodeValue() {
		return statusCode * -993178463;
	}
	
	/**
	 * Writes into the static Definition.archive slot, which is shared across the program rather
	 * than held per response.
	 */
	public static void setSessionHolder( Archive aHolder, short unused ) {
		try {
			Definition.archive = aHolder;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ad.ak(").append(')').toString());
		}
	}

	static void clearCacheEntry( int id, int bin ) {
		try {
			// When no Updater is cached under this id, nothing is cleared.
			final Updater refTable = (Updater) Updater.cache.get( id );
			if( refTable == null )
				return;
			
			// Marks every slot empty with an id of -1 and a value of 0. values must be at least as
			// long as ids.
			for( int i=0; i<refTable.ids.length; i++ )
			{	
				// Just mark as clear
				refTable.ids[ i ] = -1;
				refTable.values[ i ] = 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ad.af(").append(')').toString());
		}
	}

	static void resetClientState( int guardValue ) {
		try {
			// Sets the resetting flag before any teardown step runs.
			client.resetting = true;
			if (null != Loaders.current) {
				  if (guardValue >= 1594620823) throw new IllegalStateException();
				  if ((Loaders.current.isRunning( -523887891 )) ){
					  if (guardValue >= 1594620823) throw new IllegalStateException();
					  Loaders.current.cancel( -281572963 );
				  }
			  }
			TileShape.resetState(590098191);
			ClientHelper2.resetClientState((byte) 10);
			if (null != CacheEntry.mouseRecorder) {
				  if (guardValue >= 1594620823) throw new IllegalStateException();
				  CacheEntry.mouseRecorder.running = false;
			  }
			CacheEntry.mouseRecorder = null;
			client.packetWriter.close(-929515465);
			if (null != client.worker) {
				// A failure while stopping the worker is swallowed, so the teardown goes on and
				// the worker is still set to null.
				try {
					client.worker.stop((byte) 102);
				}
				catch (Exception exception) {
					/* empty */
				}
			}
			client.worker = null;
			NameComparator.clearAllCaches(709224351);
			MapRegion.spriteCache.clear();
			Engine.scene.reset( 841220988 );
			// Resets flags on each of the four collision maps, skipping slots that are null.
			for (int i = 0; i < 4; i++) {
				  if (guardValue >= 1594620823) throw new IllegalStateException();
				  if (null != Engine.scene.collisionMaps[i]) {
					  Engine.scene.collisionMaps[i].resetFlags(1817482598);
				  }
			  }
			WorldState.current = null;
			Skills.stopMusic(0, 0, -1851229915);
			ViewportClipper.flushBuffer(-193989409);
			GameSession.active = false;
			MapTileLoader.releaseCachedSprites((byte)33);
			if (null != SequenceSegment.synth) {
				  if (guardValue >= 1594620823) throw new IllegalStateException();
				  SequenceSegment.synth.close((byte) 1);
			  }
			HttpMethod.cacheHolder.disconnectStream(1005123166);
			DateStyle.waitOnMonitor((byte) 68);
			if ( OutboundPacket.sessionRef != null) {
				  if (guardValue >= 1594620823) return;
				  OutboundPacket.sessionRef.close(-411202701);
			  }
			WidgetState.resetWidgets(-2030374715);
			Decompressor.dataFile = null;
			Decompressor.indexFile = null;
			Menus.current = null;
			ScriptStore.clearAll();
			WavLoadThreadFactory.sharedState = null;
			// The queue and its count are cleared together so that they stay consistent.
			client.pending.clear();
			client.pendingCount = 0;
			// The rebuild runs last, after all the shared state above has been closed or set to
			// null.
			rebuildClientState();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ad.hu(").append(')').toString());
		}
	}

	/**
	 * The rebuild half of resetClientState, which a fresh start runs alone: the update-server
	 * requester, the URL opener, the disk cache and the worker, then loading from its first step.
	 */
	static void rebuildClientState() {
		try {
			HttpMethod.cacheHolder = new ResourceRequester();
			OutboundPacket.sessionRef = new UrlOpener( NamedEntry.clientRef.storeHandle, 222 );
			try {
				  // An IOException from opening the cache becomes a RuntimeException, which the
				  // outer catch then wraps.
				  CacheLoader.open("oldschool", Platform.home, Config.instance.storeId, 0, 23, -1553398671);
			  } catch (IOException e) {
				  throw new RuntimeException(e);
			  }
			// Built from the data and index files only after the open call above.
			WavLoadThreadFactory.sharedState = new DiskStore( 255, Decompressor.dataFile, Decompressor.indexFile, 500000 );
			client.worker = new TaskScheduler();
			NamedEntry.clientRef.restart(1953264378);
			NameComparator.setActiveSource(ScriptFlags.REQUEST_AUDIO_ARCHIVES, 920647698);
			GameSession.updateGameState(0, -1438891682);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ad.hu(").append(')').toString());
		}
	}
}
