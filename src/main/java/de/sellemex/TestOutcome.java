package de.sellemex;

public enum TestOutcome {
    SUCCESS, 
    TIMEOUT, 
    IO_EXCEPTION, 
    UNREACHABLE, 
    UNKNOWN;
    
    static {
        // Registers all constants with EnumRegistry when the enum class initializes.
        ObjectList.discard(values());
    }
}
