/*
 * STAND-IN: this is not the real weather server. The theme's weather server cannot be had, so this
 * small local server plays its part for tests and examples. It binds to 127.0.0.1 only and answers
 * from a JSON data file of cities (°F); see stubs/weather-cities.json.
 */
package com.evrotia.goscreenlock.theme.zfilp.getjar.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the weather server that WeatherFetcher calls. GET /weather?city=ID answers that
 * city's weather as {"id","name","type","curr","high","low"} (°F); GET /weather without a city
 * answers the data file's "located" city; an unknown city gets 404 with {"error": ...}.
 * The data file ({"located": ID, "cities": [...]}) is read again on every request, so edits show
 * at once.
 * <p>
 * Run: java -cp target/classes:ANDROID_ALL_JAR (for org.json)
 * com.evrotia.goscreenlock.theme.zfilp.getjar.stubs.WeatherServerStub [data file] [port]
 * (defaults stubs/weather-cities.json and 8765, the port of WeatherPrefs' default address).
 */
public final class WeatherServerStub {

	public static final String PATH = "/weather";
	public static final int DEFAULT_PORT = 8765;

	private final File dataFile;
	private final int requestedPort;
	private final AtomicInteger requestCount = new AtomicInteger();
	private HttpServer server;

	/**
	 * @param port 0 picks a free port (see getPort)
	 */
	public WeatherServerStub(File dataFile, int port) {
		this.dataFile = dataFile;
		this.requestedPort = port;
	}

	public synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
		server.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The bound port; only while started. */
	public synchronized int getPort() {
		return server.getAddress().getPort();
	}

	/** The address to give WeatherPrefs.setServerUrl. */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + PATH;
	}

	/** Weather requests answered so far, errors included. */
	public int getRequestCount() {
		return requestCount.get();
	}

	private void serve(HttpExchange exchange) throws IOException {
		requestCount.incrementAndGet();
		int status;
		JSONObject answer;
		try {
			if (!"GET".equals(exchange.getRequestMethod())) {
				status = 405;
				answer = error("only GET");
			} else {
				JSONObject data = new JSONObject(
						new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
				String cityId = queryParam(exchange.getRequestURI().getRawQuery(), "city");
				if (cityId == null || cityId.length() == 0) {
					cityId = data.getString("located");
				}
				answer = findCity(data.getJSONArray("cities"), cityId);
				if (answer != null) {
					status = 200;
				} else {
					status = 404;
					answer = error("unknown city: " + cityId);
				}
			}
		} catch (JSONException | IOException e) {
			status = 500;
			answer = error("bad data file " + dataFile + ": " + e.getMessage());
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	private static JSONObject findCity(JSONArray cities, String cityId) throws JSONException {
		for (int i = 0; i < cities.length(); i++) {
			JSONObject city = cities.getJSONObject(i);
			if (city.getString("id").equals(cityId)) {
				return new JSONObject().put("id", city.getString("id"))
						.put("name", city.getString("name")).put("type", city.getInt("type"))
						.put("curr", city.getDouble("curr")).put("high", city.getDouble("high"))
						.put("low", city.getDouble("low"));
			}
		}
		return null;
	}

	private static String queryParam(String rawQuery, String name) {
		if (rawQuery == null) {
			return null;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (key.equals(name)) {
				return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static JSONObject error(String message) {
		try {
			return new JSONObject().put("error", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		File file = new File(args.length > 0 ? args[0] : "stubs/weather-cities.json");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
		WeatherServerStub stub = new WeatherServerStub(file, port);
		stub.start();
		System.out.println("Weather server stand-in at " + stub.getUrl() + " serving " + file);
	}
}
