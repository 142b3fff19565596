package pl.ixranix.database.firebird.util.enums;

/**
 * Character set choices; toString returns the stored text, so UTF_8 prints as "UTF-8".
 */
public enum DatabaseCharset {

	NONE("NONE"),
	UTF_8("UTF-8"),
	UNICODE_FSS("UNICODE_FSS"),
	WIN1250("WIN1250");
	
	private String value;
	
	private DatabaseCharset(String value) {
		this.value = value;
	}
	
	public String toString() {
		return this.value;
	}
}
