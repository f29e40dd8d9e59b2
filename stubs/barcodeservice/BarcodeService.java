/*
 * Stand-in for the barcode web service that the app calls (a .NET SOAP 1.1 service that can't be
 * had here): a small working replacement on the JDK's HTTP server, doing the real work on its own
 * data in barcode-service.txt beside this file. It answers the seven operations the app calls.
 * Start: java -cp target/classes barcodeservice.BarcodeService [port] [data file]
 */
package barcodeservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BarcodeService
{
	public static final int DEFAULT_PORT = 18080;
	public static final String DEFAULT_DATA = "stubs/barcodeservice/barcode-service.txt";
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String SUCCESS = "Success";

	static class Store
	{
		String code, name;
		double latitude, longitude;
	}

	static class Item
	{
		String barcode, sku, style, shortName, longDescription, size1, size2, colour, price, imageUrl;
	}

	static class Profile
	{
		String email, password, accountNo;
		double balance, creditLimit, installment;
		int thankUPoints;
	}

	/** An order as received: its number, the customer, the collection store and its lines. */
	public static class Order
	{
		public String number, email, storeCode;
		public final List<String[]> lines = new ArrayList<String[]>();
	}

	/** A SOAP fault answer. */
	static class Fault extends Exception
	{
		Fault(String message)
		{
			super(message);
		}
	}

	private final Map<String, Store> stores = new LinkedHashMap<String, Store>();
	private final List<Item> items = new ArrayList<Item>();
	private final Map<String, Integer> stock = new HashMap<String, Integer>();
	private final Map<String, Profile> profiles = new HashMap<String, Profile>();
	private final List<Order> orders = new ArrayList<Order>();
	private int nextReference = 1001;
	private final HttpServer server;

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		BarcodeService service = new BarcodeService(port, Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
		service.start();
		System.out.println("Barcode service stand-in listening on http://localhost:" + port + "/");
	}

	public BarcodeService(int port, Path data) throws IOException
	{
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8))
		{
			if (line.isEmpty() || line.startsWith("#"))
			{
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f[0].equals("store"))
			{
				Store store = new Store();
				store.code = f[1];
				store.name = f[2];
				store.latitude = Double.parseDouble(f[3]);
				store.longitude = Double.parseDouble(f[4]);
				stores.put(store.code, store);
			}
			else if (f[0].equals("item"))
			{
				Item item = new Item();
				item.barcode = f[1];
				item.sku = f[2];
				item.style = f[3];
				item.shortName = f[4];
				item.longDescription = f[5];
				item.size1 = f[6];
				item.size2 = f[7];
				item.colour = f[8];
				item.price = f[9];
				item.imageUrl = f[10];
				items.add(item);
			}
			else if (f[0].equals("stock"))
			{
				stock.put(f[1] + "|" + f[2], Integer.parseInt(f[3]));
			}
			else if (f[0].equals("profile"))
			{
				Profile profile = new Profile();
				profile.email = f[1];
				profile.password = f[2];
				profile.accountNo = f[3];
				profile.balance = Double.parseDouble(f[4]);
				profile.creditLimit = Double.parseDouble(f[5]);
				profile.installment = Double.parseDouble(f[6]);
				profile.thankUPoints = Integer.parseInt(f[7]);
				profiles.put(profile.email, profile);
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public void start()
	{
		server.start();
	}

	public void stop()
	{
		server.stop(0);
	}

	public synchronized List<Order> getOrders()
	{
		return new ArrayList<Order>(orders);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		int status = 200;
		String body;
		String namespace = "";
		String method = "";
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			Element call = firstChild(firstChild(request.getDocumentElement(), "Body"), null);
			if (call == null)
			{
				throw new Fault("The request has no operation.");
			}
			namespace = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
			method = call.getLocalName();
			String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
			if (!action.equals(namespace + "IBarcodeQueryService/" + method))
			{
				throw new Fault("The SOAPAction " + action + " does not match the operation " + method + ".");
			}
			String result = dispatch(method, call);
			body = "<" + method + "Response xmlns=\"" + escape(namespace) + "\"><" + method + "Result>" + result
					+ "</" + method + "Result></" + method + "Response>";
		}
		catch (Fault fault)
		{
			status = 500;
			body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + escape(fault.getMessage()) + "</faultstring></s:Fault>";
		}
		catch (Exception e)
		{
			status = 500;
			body = "<s:Fault><faultcode>s:Server</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></s:Fault>";
		}
		byte[] response = ("<s:Envelope xmlns:s=\"" + SOAP_ENV + "\"><s:Body>" + body + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, response.length);
		OutputStream out = exchange.getResponseBody();
		out.write(response);
		out.close();
	}

	private synchronized String dispatch(String method, Element call) throws Fault
	{
		switch (method)
		{
			case "Login":
				return escape(findProfile(param(call, "email"), param(call, "password")) != null
						? SUCCESS : "Invalid email address or password.");
			case "RegisterProfile":
				return escape(register(call));
			case "GetAccountDetailsWithThankUPoints":
				return accountDetails(param(call, "email"), param(call, "password"));
			case "LookupBarcode":
				return itemXml(findItem(param(call, "barcode")), findStore(param(call, "storeCode")));
			case "GetSameStyleSkusWithSoh":
				return sameStyle(param(call, "styleCode"), findStore(param(call, "storeCode")));
			case "NearbySohFromStoreCodeGps":
				return nearby(findItem(param(call, "skuOrBarcode")), findStore(param(call, "storeCode")));
			case "PlaceOrder":
				return escape(placeOrder(call));
			default:
				throw new Fault("Unknown operation " + method + ".");
		}
	}

	private String register(Element call)
	{
		String email = param(call, "email");
		if (email.isEmpty() || profiles.containsKey(email))
		{
			return "A profile already exists for this email address.";
		}
		Profile profile = new Profile();
		profile.email = email;
		profile.password = param(call, "password");
		// A new profile's account is not validated until the account holder is verified.
		profile.accountNo = "";
		profiles.put(email, profile);
		return reference("REF");
	}

	private String reference(String prefix)
	{
		return SUCCESS + " " + prefix + (nextReference++) + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/";
	}

	private String accountDetails(String email, String password) throws Fault
	{
		Profile profile = findProfile(email, password);
		if (profile == null)
		{
			throw new Fault("Invalid email address or password.");
		}
		if (profile.accountNo.isEmpty())
		{
			return "<ErrorMessage>No validated online accounts found linked to this profile.</ErrorMessage><Successful>false</Successful>";
		}
		return element("AccountNo", profile.accountNo)
				+ element("Balance", money(profile.balance))
				+ element("CreditLimit", money(profile.creditLimit))
				+ element("OpenToBuy", money(profile.creditLimit - profile.balance))
				+ element("Installment", money(profile.installment))
				+ element("InstallmentDue", money(profile.installment))
				+ element("PaymentOverdue", money(0))
				+ element("PaymentToBuy", money(profile.installment))
				+ element("ThankUPoints", Integer.toString(profile.thankUPoints))
				+ element("Successful", "true");
	}

	private String sameStyle(String styleCode, Store store)
	{
		StringBuilder result = new StringBuilder();
		for (Item item : items)
		{
			if (item.style.equals(styleCode))
			{
				result.append("<CatalogueItem>").append(itemXml(item, store)).append("</CatalogueItem>");
			}
		}
		return result.toString();
	}

	/** The item at the other stores that have it in stock, nearest to the given store first. */
	private String nearby(Item item, final Store origin)
	{
		List<Store> withStock = new ArrayList<Store>();
		for (Store store : stores.values())
		{
			if (store != origin && stockOf(item, store) > 0)
			{
				withStock.add(store);
			}
		}
		Collections.sort(withStock, Comparator.comparingDouble((Store s) -> distance(origin, s)));
		StringBuilder result = new StringBuilder();
		for (Store store : withStock)
		{
			result.append("<CatalogueItem>").append(itemXml(item, store)).append("</CatalogueItem>");
		}
		return result.toString();
	}

	private String placeOrder(Element call)
	{
		if (findProfile(param(call, "email"), param(call, "password")) == null)
		{
			return "Order failed: invalid email address or password.";
		}
		String storeCode = param(call, "collectionStoreCode");
		if (!stores.containsKey(storeCode))
		{
			return "Order failed: unknown collection store.";
		}
		Order order = new Order();
		order.email = param(call, "email");
		order.storeCode = storeCode;
		Element lines = firstChild(call, "orderItems");
		for (Element line = firstChild(lines, null); line != null; line = nextSibling(line))
		{
			String sku = param(line, "Sku");
			String quantity = param(line, "Quantity");
			String price = param(line, "Price");
			try
			{
				// findItem also takes barcodes; an order line names its item by SKU only.
				Item item = findItem(sku);
				if (!item.sku.equals(sku) || Integer.parseInt(quantity) < 1
						|| Math.abs(Double.parseDouble(price) - Double.parseDouble(item.price)) >= 0.01)
				{
					throw new Fault(sku);
				}
			}
			catch (Fault | NumberFormatException e)
			{
				return "Order failed: invalid order line for " + sku + ".";
			}
			order.lines.add(new String[] { sku, quantity, price });
		}
		if (order.lines.isEmpty())
		{
			return "Order failed: the order has no lines.";
		}
		String answer = reference("ORD");
		order.number = answer.substring(answer.indexOf(' ') + 1, answer.indexOf('/'));
		orders.add(order);
		return answer;
	}

	private Profile findProfile(String email, String password)
	{
		Profile profile = profiles.get(email);
		return profile != null && profile.password.equals(password) ? profile : null;
	}

	private Item findItem(String code) throws Fault
	{
		for (Item item : items)
		{
			if (item.barcode.equals(code) || item.sku.equals(code))
			{
				return item;
			}
		}
		throw new Fault("Item not found for barcode " + code + ".");
	}

	private Store findStore(String code) throws Fault
	{
		Store store = stores.get(code);
		if (store == null)
		{
			throw new Fault("Unknown store " + code + ".");
		}
		return store;
	}

	private int stockOf(Item item, Store store)
	{
		Integer quantity = stock.get(item.sku + "|" + store.code);
		return quantity == null ? 0 : quantity;
	}

	private String itemXml(Item item, Store store)
	{
		return element("Barcode", item.barcode)
				+ element("Colour", item.colour)
				+ element("ImageUrl", item.imageUrl)
				+ element("LongDescription", item.longDescription)
				+ element("MarkedDown", Double.parseDouble(item.price) <= 0.99 ? "true" : "false")
				+ element("Price", item.price)
				+ element("ShortName", item.shortName)
				+ element("Size1", item.size1)
				+ element("Size2", item.size2)
				+ element("SkuCode", item.sku)
				+ element("StockOnHand", Integer.toString(stockOf(item, store)))
				+ element("StoreCode", store.code)
				+ element("StoreName", store.name)
				+ element("StyleCode", item.style);
	}

	/** Great-circle distance in kilometres. */
	private static double distance(Store a, Store b)
	{
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLon = Math.toRadians(b.longitude - a.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}

	private static String money(double amount)
	{
		return String.format(java.util.Locale.ROOT, "%.2f", amount);
	}

	private static String element(String name, String value)
	{
		return "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The text of the named child element, "" when it is absent. */
	private static String param(Element parent, String name)
	{
		Element child = firstChild(parent, name);
		return child == null ? "" : child.getTextContent();
	}

	/** The first child element with that local name, or the first child element for a null name. */
	private static Element firstChild(Element parent, String name)
	{
		if (parent == null)
		{
			return null;
		}
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Element && (name == null || name.equals(node.getLocalName())))
			{
				return (Element) node;
			}
		}
		return null;
	}

	private static Element nextSibling(Element element)
	{
		for (Node node = element.getNextSibling(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Element)
			{
				return (Element) node;
			}
		}
		return null;
	}
}
