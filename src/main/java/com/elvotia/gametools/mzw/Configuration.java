/*
 * Root object of a .gsv's config.json. OrmLiteDatableFactory writes it as JSON with Gson, and
 * ZipSaveFileDecoder reads it back from the decrypted bytes. Its field names are therefore the
 * JSON keys, and renaming one breaks reading existing files. ZipSaveFileDecoder needs
 * gameAttribute, fileAttribute and proguardAttribute to be present.
 */
package com.elvotia.gametools.mzw;

import com.elvotia.gametools.mzw.attrs.Author;
import com.elvotia.gametools.mzw.attrs.EnvAttribute;
import com.elvotia.gametools.mzw.attrs.FileAttribute;
import com.elvotia.gametools.mzw.attrs.GameAttribute;
import com.elvotia.gametools.mzw.attrs.GeneralAttribute;
import com.elvotia.gametools.mzw.attrs.ProguardAttribute;

/**
 * What config.json of a .gsv holds.
 */
public class Configuration {

	private Author author;
	private EnvAttribute envAttribute;
	private FileAttribute fileAttribute;
	private GameAttribute gameAttribute;
	/**
	 * Has a setter but no getter; it is written into the JSON but never read back through this
	 * class.
	 */
	private GeneralAttribute generalAttribute;
	private ProguardAttribute proguardAttribute;

	public Author getAuthor() { return author; }
	public void setAuthor(Author author) { this.author = author; }
	public EnvAttribute getEnvAttribute() { return envAttribute; }
	public void setEnvAttribute(EnvAttribute envAttribute) { this.envAttribute = envAttribute; }
	public FileAttribute getFileAttribute() { return fileAttribute; }
	public void setFileAttribute(FileAttribute fileAttribute) { this.fileAttribute = fileAttribute; }
	public GameAttribute getGameAttribute() { return gameAttribute; }
	public void setGameAttribute(GameAttribute gameAttribute) { this.gameAttribute = gameAttribute; }
	public void setGeneralAttribute(GeneralAttribute generalAttribute) { this.generalAttribute = generalAttribute; }
	public ProguardAttribute getProguardAttribute() { return proguardAttribute; }
	public void setProguardAttribute(ProguardAttribute proguardAttribute) { this.proguardAttribute = proguardAttribute; }
}
