package pl.ixranix.database.firebird.util.enums;

/**
 * Page size choices; toString returns the byte count as text, or "Default" for the Default
 * constant.
 */
public enum PageSize {

	Default("Default"),
	P_1024("1024"),
	P_2048("2048"),
	P_4096("4096"),
	P_8192("8192"),
	P_16384("16384");
	
	private String value;
	
	private PageSize(String value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return this.value;
	}
}
