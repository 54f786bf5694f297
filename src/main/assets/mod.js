// Placeholder script: stands in for the mod that BlockLauncher loads.
