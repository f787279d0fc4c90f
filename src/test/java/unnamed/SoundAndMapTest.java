/*
 * Runs one client through ordered tests that build on each other. The title music is toggled, the
 * server's track replaces it at login, two tracks crossfade, a walk in the game sets off sound
 * effects and location sounds, and last the world map is drawn. Music state comes from
 * UnitSelection: commandQueue holds pending music work, and activeEntities holds the tracks, whose
 * listeners report playing and volume. Effects are found as AudioSample streams on
 * MapRefresh.soundPlayer that were not in a snapshot taken before the action.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Sound effects, music and the world map in the running client against the stand-in server,
 * whose cache holds sound effect 0 (a 440 Hz sine of 200 ms), track 0 and its patch, and the
 * world map's one area. The tests run with no sound device, so the mixer is the bare one
 * createStream falls back to, and they mix through it by hand.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SoundAndMapTest {
	@TempDir
	static File cacheDir;

	@BeforeAll
	static void startServerAndLoadToTitle() throws Exception {
		ClientHarness.startServerAndLoadToTitle(cacheDir, "dave:pw");
	}

	static ResourceRequest track(int index) {
		return (ResourceRequest) UnitSelection.activeEntities.get(index);
	}

	static boolean musicSettled() {
		// Settled means no music command is pending and the first track is playing.
		return UnitSelection.commandQueue.isEmpty() && !UnitSelection.activeEntities.isEmpty() && track(0).listener.isPlaying((byte) 0);
	}

	static List<AudioSample> soundPlayerStreams() {
		List<AudioSample> streams = new ArrayList<>();
		// A snapshot: streams added later do not appear in it.
		for (Node2 node = MapRefresh.soundPlayer.subStreams.first(); null != node; node = MapRefresh.soundPlayer.subStreams.next()) {
			streams.add((AudioSample) node);
		}

		return streams;
	}

	/**
	 * A click on the title's music icon stops the title music and keeps it off for the next
	 * start, which reads the preferences; a second click starts it again.
	 */
	@Test
	@Order(0)
	void theTitleMusicIconTurnsTheMusicOffAndOn() throws Exception {
		ClientHarness.runUntil(SoundAndMapTest::musicSettled);
		ClientHarness.click(765 - 40 + 20, 463 + 20);
		// The stop is complete once no track is left.
		ClientHarness.runUntil(() -> UnitSelection.activeEntities.isEmpty());
		assertTrue(LoginSession.read().isTitleMusicDisabled(0));

		ClientHarness.click(765 - 40 + 20, 463 + 20);
		// The second click clears the flag at once; the music restarts over later cycles.
		assertFalse(LoginSession.read().isTitleMusicDisabled(0));
		ClientHarness.runUntil(SoundAndMapTest::musicSettled);
	}

	/**
	 * The title screen's track loads with its patch and sample and plays, faded in to the
	 * volume; in the game the server's track takes over, the title's fading out and leaving.
	 */
	@Test
	@Order(1)
	void theTitleTrackPlaysAndTheServersTrackTakesOver() throws Exception {
		ClientHarness.runUntil(SoundAndMapTest::musicSettled);
		ResourceRequest title = track(0);
		// 255 is the volume the fade-in reaches.
		assertEquals(255, title.listener.getVolumeValueB((byte) 0));
		assertTrue(title.listener.hasTracks((short) 0));

		ClientHarness.logIn("dave", "pw");
		// The wait needs a different track first and settled, so the title track has left.
		ClientHarness.runUntil(() -> musicSettled() && title != track(0));
		assertEquals(1, UnitSelection.activeEntities.size());
		assertEquals(255, track(0).listener.getVolumeValueB((byte) 0));
		// fileId is read through its factor; the server's track is 0.
		assertEquals(0, 1516252477 * track(0).fileId);
	}

	/**
	 * Two tracks started by one music packet, the first faded in; the crossfade packet fades the
	 * second in and the first out, and puts the second first.
	 */
	@Test
	@Order(2)
	void theCrossfadeSwapsTheTwoTracksPlaying() throws Exception {
		Buffer2 music = new Buffer2(12);
		for (int value : new int[] {0, 0, 0, 0, 0, 0}) {
			music.writeShort(value, 0);
		}

		// The position is reset so handlePacket reads the six zero shorts from the start.
		music.position = 0;
		client.handlePacket(ServerPacket.MUSIC, music, 12);
		// Waits for two tracks with the second one playing.
		ClientHarness.runUntil(() -> musicSettled() && 2 == UnitSelection.activeEntities.size() && track(1).listener.isPlaying((byte) 0));
		ResourceRequest first = track(0);
		ResourceRequest second = track(1);
		// The second track starts silent; only the first was faded in.
		assertEquals(0, second.listener.getVolumeValueB((byte) 0));

		Buffer2 crossfade = new Buffer2(8);
		for (int value : new int[] {0, 5, 0, 5}) {
			crossfade.writeShort(value, 0);
		}

		crossfade.position = 0;
		client.handlePacket(ServerPacket.MUSIC_CROSSFADE, crossfade, 8);
		ClientHarness.runUntil(() -> UnitSelection.commandQueue.isEmpty());
		// The crossfade moves the second track to index 0.
		assertSame(second, track(0));
		assertEquals(255, second.listener.getVolumeValueB((byte) 0));
		assertEquals(0, first.listener.getVolumeValueB((byte) 0));
	}

	/**
	 * Walked onto the server's tile, the player hears its sound effect, queued, loaded from the
	 * archive and played through the sound player at the sound effect volume, and the changing
	 * location's area sound at the area volume less its share of the radius + 1 tiles the player
	 * stands from it (2 of 6); mixed with the music stopped, the effect's tone reaches the output
	 * and the effect ends and leaves the player.
	 */
	@Test
	@Order(3)
	void soundEffectsPlayAtTheirVolumesAndEnd() throws Exception {
		Scene scene = Engine.scene;
		// activeCount is read through its factor; the scene holds 2 players before the walk.
		ClientHarness.runUntil(() -> 30 == -1485751769 * client.gameState && 2 == scene.playerList.activeCount * 205673623);
		List<AudioSample> before = soundPlayerStreams();
		ClientHarness.click(641 + 8, 86);
		AudioSample[] heard = new AudioSample[2];
		ClientHarness.runUntil(() -> {
			for (AudioSample stream : soundPlayerStreams()) {
				if (!before.contains(stream)) {
					// The effect plays at the sound effect volume, 127 << 8; any other new stream
					// is the area sound.
					heard[stream.volume == 127 << 8 ? 0 : 1] = stream;
				}
			}

			return null != heard[0] && null != heard[1];
		});
		assertEquals(53, AppState.localPlayer.tileX[0]);
		// Two of six tiles come off: 127 * 4 / 6 = 84, and 84 << 8 = 21504.
		assertEquals(127 * 4 / 6 << 8, heard[1].volume);
		// The effect queue is empty once the effect plays.
		assertEquals(0, -669537727 * client.soundEffectCount);
		AudioSample effect = heard[0];
		// 200 ms at 22050 samples a second is 4410 samples.
		assertEquals(22050 / 5, effect.sound.samples.length);
		assertTrue(IntStream.range(0, effect.sound.samples.length).anyMatch(i -> 0 != effect.sound.samples[i]));

		// the music stopped, so only the effects are mixed
		Skills.stopMusic(0, 0, 232088591);
		// With the music stopped, any nonzero output can only come from the effects.
		boolean heardAny = false;
		// Up to 20 blocks of 256 give 5120 samples, more than the effect's 4410.
		for (int block = 0; block < 20 && !effect.isDone(); ++block) {
			int[] output = new int[512];
			SequenceSegment.synth.mix(output, 256);
			heardAny |= Arrays.stream(output).anyMatch(sample -> 0 != sample);
		}

		assertTrue(heardAny);
		assertTrue(effect.isDone());
		// previous is null once the effect is unlinked from the mixer's list.
		assertNull(effect.previous);
	}

	/**
	 * A location's sound plays at the area volume with the player within its radius, less beyond
	 * it, and not at all out of its range.
	 */
	@Test
	@Order(4)
	void locationSoundsFollowThePlayersDistance() throws Exception {
		LocationDef def = new LocationDef();
		def.sizeX = 2070618869;
		def.sizeY = 1816128999;
		def.ambientSoundId = 0;
		// range 3 tiles, radius 1 (as spawned, the radius less a tile)
		def.ambientSoundVolume = 3 * -651202647;
		def.ambientSoundRadius = 2 * -216395567;
		PlayerEntity player = AppState.localPlayer;
		// The wait ends when the player stands at the centre of its tile, tile * 128 + 64, so the
		// distances are whole tiles.
		ClientHarness.runUntil(() -> 1664267167 * player.worldX == player.tileX[0] * 128 + 64);
		int x = AppState.localPlayer.tileX[0];
		int y = AppState.localPlayer.tileY[0];
		for (int distance = 0; distance < 6; distance += 2) {
			// Three sounds are queued at 0, 2 and 4 tiles east of the player.
			SoundCache.queueSoundEffect(0, x + distance, y, def, 0, -2070653129);
		}

		// One cycle gives each queued sound its volume.
		ClientHarness.applet.doCycle();
		int[] volumes = new int[3];
		int index = 0;
		for (ObjectSound sound = (ObjectSound) ObjectSound.objectSoundList.first(); null != sound; sound = (ObjectSound) ObjectSound.objectSoundList.next()) {
			// A sound with no active sample counts as 0.
			volumes[index++] = null == sound.activeSound ? 0 : sound.activeSound.volume;
		}

		// 192 from the second location's tiles: (384 - 192) / (384 - 128) of the volume
		assertEquals(127 << 8, volumes[0]);
		// 127 * 192 / 256 = 95, and 95 << 8 = 24320. The third sound, 4 tiles away, is past the
		// 3-tile range and stays silent.
		assertEquals(127 * 192 / 256 << 8, volumes[1]);
		assertEquals(0, volumes[2]);
		// Releasing the sounds keeps them out of the map test.
		ObjectSound.releaseAllSounds();
	}

	/**
	 * The world map view loads the player's area and its data from the world map archive and
	 * draws its region through MapRegion, in the ground's colour, centred on the player, with the
	 * icons placed on their tiles and labelled with their elements' names.
	 */
	@Test
	@Order(5)
	void theWorldMapDrawsTheAreaWithItsIcons() throws Exception {
		MusicPlayer map = Point2.renderTable;
		// Drawing is repeated inside the wait until regions exist and region 50,50 is registered
		// at the current zoom.
		ClientHarness.runUntil(() -> {
			map.draw(100, 100, 300, 200, 0, 0);
			return null != map.regions && null != LazyObjectHolder.getFromRegistry(50, 50, map.zoom, 0);
		});
		map.draw(100, 100, 300, 200, 0, 0);
		assertEquals("main", map.currentArea.internalName);
		// The 300 by 200 view at 100,100 is centred on 250,200; the pixel 10 right and 10 below
		// that centre shows the ground colour.
		assertEquals(0x3f7f1f, Rasterizer.pixels[(100 + 100 + 10) * Rasterizer.width + 100 + 150 + 10] & 0xffffff);
		// Regions are keyed by x << 8 | y.
		MapRegion region = map.regions.get(50 << 8 | 50);
		WorldMapIcon3 store = (WorldMapIcon3) region.staticObjects.get(0);
		assertEquals(0, store.getKind(0));
		assertEquals("General store", store.getFootprint((byte) 0).text);
		// x is the view centre 250 plus the tile's offset from centerX times zoom.
		assertEquals(100 + 150 + (3206 - map.centerX) * map.zoom, -1302371959 * store.baseX);
		// y is subtracted from the view centre 200, so screen y runs opposite to map y; the offset
		// is measured from 3205, the row above tile 3204.
		assertEquals(100 + 100 - (3204 + 1 - map.centerY) * map.zoom, 751024923 * store.baseY);
	}
}
