package pl.ixranix.database.firebird.gbak;

/**
 * Enumy dla Firebird GBAK
 *
 * BACKUP_METADATA_ONLY -M, - Backup metadanych bazy do pliku *.fbk
 * BACKUP_DATABASE_TO_FILE -B, - Backup bazy do pliku (no extra parameters needed)
 * CREATE_DATABASE_FROM_BACKUP_FILE -C, - Restore bazy z pliku *.fbk
 * DEACTIVATE_INDEXES_DURING_RESOTRE -I - Deaktywacja wszsytkich indeksów podczas restore
 * FIREBIRD_USER_NAME -USER,- Login DB (extra parameter needed)
 * FIREBIRD_PASSWORD -PAS - Password (extra parameter needed)
 * IGNORE_BAD_CHECKSUM -IG - Ignore bad checksums
 * NO_DATA_COMPRESSION -E, (no extra parameters needed)
 * OVERRIDE_DATABASE_FROM_BACKUP_FILE -O, - isExtraParameterNeeded= false
 * OVERRIDE_DEFAULT_PAGE_SIZE -P, (extra parameter needed)
 * OVERRIDE_PAGE_BUFFER_DEFAULT -BU - (extra parameter needed)
 * PRINT_VERSION -Z
 * REPORT_EACH_ACTION_TAKEN -V, - raport każdej akcji podczas backup i restore
 * RESTORE_WITHOUT_CREATING_SHADOWS -K
 * REPLACE_DATABASE_FROM_BACKUP_FILE -REP
 *
 */
enum GBAKParameterEnum {
	/**
	 * Each constant pairs the gbak switch text with whether it requires a value.
	 */
	BACKUP_METADATA_ONLY("-M", false),
	/**
	 * -B and -C are marked as needing no value, so isValid does not require the paths the callers
	 * pass with them.
	 */
	BACKUP_DATABASE_TO_FILE("-B", false),
	CREATE_DATABASE_FROM_BACKUP_FILE("-C", false),
	DEACTIVATE_INDEXES_DURING_RESOTRE("-I", false),
	/**
	 * Only -USER, -PAS, -P and -BU require a value; GBAKCommand.isValid rejects them without one.
	 */
	FIREBIRD_USER_NAME("-USER", true),
	FIREBIRD_PASSWORD("-PAS", true),
	IGNORE_BAD_CHECKSUM("-IG", false),
	NO_DATA_COMPRESSION("-E", false),
	OVERRIDE_DATABASE_FROM_BACKUP_FILE("-O", false),
	OVERRIDE_DEFAULT_PAGE_SIZE("-P", true),
	OVERRIDE_PAGE_BUFFER_DEFAULT("-BU", true),
	PRINT_VERSION("-Z",false),
	REPORT_EACH_ACTION_TAKEN("-V", false),
	RESTORE_WITHOUT_CREATING_SHADOWS("-K", false),
	REPLACE_DATABASE_FROM_BACKUP_FILE("-REP", false);
	
	//atrybuty wewnetrzne
	private String prefix;
	private boolean isExtraParameterNeeded;
	
	//enum constructor
	private GBAKParameterEnum(String prefix, boolean isExtraParameterNeeded)
	{
		this.prefix                = prefix;
		this.isExtraParameterNeeded = isExtraParameterNeeded;
	}
	
	//gettery
	public boolean isExtraParameterNeeded() {
		return isExtraParameterNeeded;
	}

	//to string
	@Override
	public String toString(){
		// Returns the switch text rather than the constant name; GBAKCommand.toString puts this
		// directly on the command line.
		return prefix;
	}
}
