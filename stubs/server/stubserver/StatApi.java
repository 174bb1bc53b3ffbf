package stubserver;

class StatApi {
	static void register() {
	}
}
