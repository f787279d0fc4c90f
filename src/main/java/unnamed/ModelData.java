/*
 * Builds unlit model geometry, either by decoding one archive file or by joining several decoded
 * parts, and edits face colours and textures by exact value. The list form of load returns the
 * loaded model itself when there is a single id and a merged copy otherwise. recolor and retexture
 * change the arrays of the instance they are called on, so on a single-id result they change that
 * loaded model.
 */
package unnamed;

import java.util.Arrays;

/**
 * A model before lighting, as a kit builds it: a loaded file or several parts merged, with its
 * vertices, each face's three vertex indices and the colour and texture of each face. Recolor and
 * retexture rewrite matching faces in place.
 */
public class ModelData {
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int[] faceA;
	int[] faceB;
	int[] faceC;
	short[] faceColors;
	short[] faceTextures;

	ModelData() {
	}

	/**
	 * Merges the first count parts, in order; null parts are skipped. Each part's face indices
	 * are offset by the vertices of the parts before it.
	 */
	ModelData(ModelData[] parts, int count) {
		int vertices = 0;
		int faces = 0;
		boolean textured = false;
		for (int i = 0; i < count; ++i) {
			ModelData part = parts[i];
			// Parts without colours count as absent and contribute neither vertices nor faces.
			if (part != null && part.faceColors != null) {
				vertices += part.verticesX.length;
				faces += part.faceColors.length;
				// If any part is textured, the merged model carries a texture for every face.
				textured |= part.faceTextures != null;
			}
		}

		this.verticesX = new int[vertices];
		this.verticesY = new int[vertices];
		this.verticesZ = new int[vertices];
		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		this.faceColors = new short[faces];
		if (textured) {
			this.faceTextures = new short[faces];
		}

		int at = 0;
		int base = 0;
		for (int i = 0; i < count; ++i) {
			ModelData part = parts[i];
			if (part != null && part.faceColors != null) {
				int length = part.faceColors.length;
				int points = part.verticesX.length;
				System.arraycopy(part.verticesX, 0, this.verticesX, base, points);
				System.arraycopy(part.verticesY, 0, this.verticesY, base, points);
				System.arraycopy(part.verticesZ, 0, this.verticesZ, base, points);
				for (int face = 0; face < length; ++face) {
					// After a first part of 10 vertices, a second part's face (0, 1, 2) becomes
					// (10, 11, 12).
					this.faceA[at + face] = part.faceA[face] + base;
					this.faceB[at + face] = part.faceB[face] + base;
					this.faceC[at + face] = part.faceC[face] + base;
				}

				// base moves on only after this part's indices have been offset by the old value.
				base += points;
				System.arraycopy(part.faceColors, 0, this.faceColors, at, length);
				if (this.faceTextures != null) {
					if (part.faceTextures != null) {
						System.arraycopy(part.faceTextures, 0, this.faceTextures, at, length);
					} else {
						// Faces from untextured parts are marked -1, no texture, so the texture
						// array stays aligned with the faces.
						Arrays.fill(this.faceTextures, at, at + length, (short) -1);
					}
				}

				at += length;
			}
		}
	}

	/**
	 * The model in file 'file' of group 'group'; null when the archive has no such file.
	 */
	static ModelData load(Archive archive, int group, int file) {
		byte[] bytes = archive.getFile(group, file, 246876924);
		if (bytes == null) {
			return null;
		}

		ModelData model = new ModelData();
		model.decode(new Buffer(bytes));
		return model;
	}

	/**
	 * The models of these ids (files 0 of those groups), merged in order; null while one of them
	 * is not there.
	 */
	static ModelData load(Archive archive, int[] ids) {
		ModelData[] parts = new ModelData[ids.length];
		for (int i = 0; i < parts.length; ++i) {
			parts[i] = load(archive, ids[i], 0);
			if (parts[i] == null) {
				// One missing part fails the whole load, and no partial model is merged.
				return null;
			}
		}

		// A single id returns the loaded model itself, not a copy.
		return 1 == parts.length ? parts[0] : new ModelData(parts, parts.length);
	}

	/**
	 * Reads a model file: the vertex and face counts (u16 each) and whether faces are textured
	 * (u8, 1 for textured); each vertex's x, y and z (s16 each); each face's three vertex indices
	 * (u16 each); each face's colour (u16); for a textured model each face's texture (s16, -1 for
	 * none).
	 */
	void decode(Buffer buffer) {
		int vertices = buffer.readUnsignedShort(0);
		int faces = buffer.readUnsignedShort(0);
		// Any flag value other than 1 means the model is untextured.
		boolean textured = buffer.readUnsignedByte(0) == 1;
		this.verticesX = new int[vertices];
		this.verticesY = new int[vertices];
		this.verticesZ = new int[vertices];
		for (int vertex = 0; vertex < vertices; ++vertex) {
			this.verticesX[vertex] = buffer.readShort(0);
			this.verticesY[vertex] = buffer.readShort(0);
			this.verticesZ[vertex] = buffer.readShort(0);
		}

		this.faceA = new int[faces];
		this.faceB = new int[faces];
		this.faceC = new int[faces];
		for (int face = 0; face < faces; ++face) {
			this.faceA[face] = buffer.readUnsignedShort(0);
			this.faceB[face] = buffer.readUnsignedShort(0);
			this.faceC[face] = buffer.readUnsignedShort(0);
		}

		this.faceColors = new short[faces];
		for (int face = 0; face < faces; ++face) {
			// The unsigned 16-bit colour is kept in a short, so values from 32768 up read as
			// negative; ModelBuffer masks them back with & 0xffff.
			this.faceColors[face] = (short) buffer.readUnsignedShort(0);
		}

		if (textured) {
			this.faceTextures = new short[faces];
			for (int face = 0; face < faces; ++face) {
				// Textures are read as signed, so -1 stays -1, meaning no texture.
				this.faceTextures[face] = (short) buffer.readShort(0);
			}
		}
	}

	/**
	 * Every face whose stored short equals from becomes to, and a model without colours is left
	 * unchanged.
	 */
	void recolor(short from, short to) {
		if (this.faceColors != null) {
			for (int i = 0; i < this.faceColors.length; ++i) {
				if (this.faceColors[i] == from) {
					this.faceColors[i] = to;
				}
			}
		}
	}

	/**
	 * A model without textures is left unchanged; with from set to -1, every face without a
	 * texture gets to.
	 */
	void retexture(short from, short to) {
		if (this.faceTextures != null) {
			for (int i = 0; i < this.faceTextures.length; ++i) {
				if (this.faceTextures[i] == from) {
					this.faceTextures[i] = to;
				}
			}
		}
	}
}
