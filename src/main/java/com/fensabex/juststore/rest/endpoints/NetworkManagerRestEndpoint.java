/*
 * Exposes host network management over HTTP as JSON. Each handler takes values from the path and
 * the request body, usually logs the request, and passes those values to one of two injected
 * services. Whatever domain object the service returns is serialized as the response. Connection,
 * team, bond, slave, hostname and interface operations go to networkManagerEntry, while the four
 * handlers under /network/shaping go to trafficShapingService. Between requests the controller
 * keeps only the two service references and the logger, so it imposes no call order of its own;
 * any ordering rule, such as whether the master named in a slave request must already exist, is
 * left to the services. The five handlers that create or change teams, bonds and slaves carry an
 * admin role check that runs before their body.
 */
package com.fensabex.juststore.rest.endpoints;

import com.fensabex.juststore.rest.model.network.CreateBondRequest;
import com.fensabex.juststore.rest.model.network.CreateNetworkRequest;
import com.fensabex.juststore.rest.model.network.CreateSlaveRequest;
import com.fensabex.juststore.rest.model.network.CreateTeamRequest;
import com.fensabex.juststore.rest.model.network.Hostname;
import com.fensabex.juststore.rest.model.network.ModifyConnectionActiveRequest;
import com.fensabex.juststore.rest.model.network.ModifyConnectionAutoconnect;
import com.fensabex.juststore.rest.model.network.ModifyConnectionNameRequest;
import com.fensabex.juststore.rest.model.network.ModifyHostnameRequest;
import com.fensabex.juststore.rest.model.network.ModifyInterfaceLinkRequest;
import com.fensabex.juststore.rest.model.network.ModifyShapingRequest;
import com.fensabex.juststoredomain.components.interfaces.network.NetworkManagerEntry;
import com.fensabex.juststoredomain.components.interfaces.network.TrafficShapingService;
import com.fensabex.juststoredomain.model.network.ConnectionBase;
import com.fensabex.juststoredomain.model.network.ConnectionSettings;
import com.fensabex.juststoredomain.model.network.EthernetConnection;
import com.fensabex.juststoredomain.model.network.EthernetInterface;
import com.fensabex.juststoredomain.model.network.EthernetSettings;
import com.fensabex.juststoredomain.model.network.IPConnectionDomain;
import com.fensabex.juststoredomain.model.network.IPSettings;
import com.fensabex.juststoredomain.model.network.Interface;
import com.fensabex.juststoredomain.model.network.master.Bond;
import com.fensabex.juststoredomain.model.network.master.BondSettings;
import com.fensabex.juststoredomain.model.network.master.Slave;
import com.fensabex.juststoredomain.model.network.master.Team;
import com.fensabex.juststoredomain.model.network.master.TeamSettings;
import com.fensabex.juststoredomain.model.network.shaping.ShapedInterface;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring registers this class as a controller whose return values are written straight into the
 * response body. The class-level mapping puts /network in front of every path below and declares
 * JSON as the only produced media type. A client whose Accept header rules out JSON is therefore
 * turned away by Spring's content negotiation before any handler body runs. Because the class has
 * no scope annotation, Spring keeps a single shared instance for all requests, which works only
 * because no handler stores request data in fields.
 */
@RestController
@RequestMapping(value = "/network", produces = MediaType.APPLICATION_JSON_VALUE)
public class NetworkManagerRestEndpoint {

	/**
	 * Used by the connection, team, bond, slave, delete and hostname-setting handlers. The
	 * read-only getters and all four shaping handlers write no log line, so a shaping change
	 * leaves no trace from this class.
	 */
	private final Logger logger = LoggerFactory.getLogger(NetworkManagerRestEndpoint.class);

	/**
	 * Injected into the field after construction, so it stays null if the controller is built with
	 * new outside the Spring container, as in a plain unit test. Every handler that is not under
	 * /shaping depends on it, and such a handler would fail on its first call in that situation.
	 */
	@Autowired
	private NetworkManagerEntry networkManagerEntry;

	/**
	 * Injected in the same way as the field above. Only the four /shaping handlers use it; no
	 * connection or hostname handler touches it.
	 */
	@Autowired
	private TrafficShapingService trafficShapingService;

	/**
	 * POST /network creates a plain IP connection on an interface. On the parameter, the Swagger
	 * RequestBody only documents the body. The fully qualified Spring RequestBody is what binds
	 * the JSON into the request object, and the qualification is needed because the two
	 * annotations share a simple name. The long description strings are joined with + because
	 * annotation values must be compile-time constants; the <br> tags only format the generated
	 * API page. This handler has no role check, unlike the team, bond and slave creators below.
	 */
	@Operation(description = "Create a new connection")
	@RequestMapping(value = "", method = RequestMethod.POST)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "The new connection " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting (0 is highest priority) " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>ipSettings: various standard ip settings " +
			"<br>"
	)
	public IPConnectionDomain createNetwork(@RequestBody(description = "connectionName: Unique connection name " +
					"<br>interfaceName: The interface name to assign this connection to, available interfaces from /interface endpoint " +
					"<br>ipSettings: The ip settings - " +
					"<br>     method: AUTO or MANUAL settings (DHCP) " +
					"<br>     dns: List of dns addresses " +
					"<br>     addresses: List of ip addresses for this connection " +
					"<br>     gateway: The gateway address to use " +
					"<br>     ipv6method: AUTO or MANUAL settings (dhcp) " +
					"<br>     ipv6dns:  List of IPV6 dns addresses " +
					"<br>     ipv6addresses: List of IPV6 addresses for this connection " +
					"<br>     ipv6gateway: The IPV6 gateway to use ")
							@org.springframework.web.bind.annotation.RequestBody final CreateNetworkRequest entity) {
		// SLF4J renders the placeholder with the request's toString only when info logging is
		// enabled, so the cost is skipped otherwise. Whatever that toString includes, possibly
		// every address in the IP settings, ends up in the log.
		logger.info("Requesting network create {}", entity);
		// The service takes the connection name, then the IP settings, then the interface name, an
		// order that differs from the documented body field order. For example, a body naming
		// connection lan on interface eth0 becomes createConnection("lan", settings, "eth0"). The
		// returned IPConnectionDomain is sent back with status 200.
		return networkManagerEntry.createConnection(entity.getConnectionName(), entity.getIpSettings(),
				entity.getInterfaceName());
	}

	/**
	 * POST /network/team creates a team master without slaves. Spring Security evaluates
	 * PreAuthorize before the body runs, so a caller without the ROLE_ADMIN authority is rejected
	 * without the log line below being written. Because the expression already carries the ROLE_
	 * prefix, hasRole checks that authority as written and does not add a second prefix. The check
	 * only takes effect when method security is enabled for the application.
	 */
	@Operation(description = "Create a new team network, admin access required")
	@RequestMapping(value = "/team", method = RequestMethod.POST)
	@ResponseStatus(HttpStatus.OK)
	@PreAuthorize("hasRole('ROLE_ADMIN')")
	@ApiResponse(responseCode = "200", description = "The new team network " +
			"<br>mode: The type of team network, e.g. round robin " +
			"<br>slaves: The set of slave connections managed by this team " +
			"<br>ipSettings: The ip settings of this team " +
			"<br>"
	)
	public Team createTeamNetwork(@RequestBody(description = "teamName: A unique connection name " +
					"<br>mode: The teaming mode to use, e.g. round robin" +
					"<br>ipSettings: The ip settings - " +
					"<br>     method: AUTO or MANUAL settings (DHCP) " +
					"<br>     dns: List of dns addresses " +
					"<br>     addresses: List of ip addresses for this connection " +
					"<br>     gateway: The gateway address to use " +
					"<br>     ipv6method: AUTO or MANUAL settings (dhcp) " +
					"<br>     ipv6dns:  List of IPV6 dns addresses " +
					"<br>     ipv6addresses: List of IPV6 addresses for this connection " +
					"<br>     ipv6gateway: The IPV6 gateway to use ")
							@org.springframework.web.bind.annotation.RequestBody final CreateTeamRequest entity) {
		logger.info("Requesting network team create {}", entity);
		// Name, mode and IP settings are passed through unchecked, with the mode as whatever value
		// the body carries. No slaves are supplied here; they are attached one at a time through
		// the /{mastername}/slave endpoint.
		return networkManagerEntry.createTeamMaster(entity.getTeamName(), entity.getMode(), entity.getIpSettings());
	}

	/**
	 * POST /network/bond mirrors the team creator, with the same admin check and the same
	 * pass-through of name, mode and IP settings. It delegates to the bond call instead and
	 * returns a Bond. POST /team and POST /bond are literal single-segment paths, so they never
	 * collide with the two-segment slave route.
	 */
	@Operation(description = "Create a new bond network, admin access required")
	@RequestMapping(value = "/bond", method = RequestMethod.POST)
	@ResponseStatus(HttpStatus.OK)
	@PreAuthorize("hasRole('ROLE_ADMIN')")
	@ApiResponse(responseCode = "200", description = "The new bond network " +
			"<br>mode: The type of bond network, e.g. active backup " +
			"<br>slaves: The set of slave connections managed by this bond " +
			"<br>ipSettings: The ip settings of this bond " +
			"<br>"
	)
	public Bond createBondNetwork(@RequestBody(description = "bondName: A unique connection name " +
					"<br>mode: The bonding mode to use, e.g. active backup " +
					"<br>ipSettings: The ip settings - " +
					"<br>     method: AUTO or MANUAL settings (DHCP) " +
					"<br>     dns: List of dns addresses " +
					"<br>     addresses: List of ip addresses for this connection " +
					"<br>     gateway: The gateway address to use " +
					"<br>     ipv6method: AUTO or MANUAL settings (dhcp) " +
					"<br>     ipv6dns:  List of IPV6 dns addresses " +
					"<br>     ipv6addresses: List of IPV6 addresses for this connection " +
					"<br>     ipv6gateway: The IPV6 gateway to use ")
							@org.springframework.web.bind.annotation.RequestBody final CreateBondRequest entity) {
		logger.info("Requesting network bond create {}", entity);
		// The bond is created with no slaves, and the mode receives no validation at this layer.
		return networkManagerEntry.createBondMaster(entity.getBondName(), entity.getMode(), entity.getIpSettings());
	}

	/**
	 * POST /network/{mastername}/slave creates a slave connection on an interface and attaches it
	 * to a team or bond, for admins only. The handler does not say which kind of master the name
	 * refers to; it passes the name alone, so one route serves both kinds. Because the pattern has
	 * two segments, a master literally named team or bond still reaches this handler, while POST
	 * /network/team goes to the team creator.
	 */
	@Operation(description = "Create a new network slave and assign it to a master, admin access required")
	@RequestMapping(value = "/{mastername}/slave", method = RequestMethod.POST)
	@ResponseStatus(HttpStatus.OK)
	@PreAuthorize("hasRole('ROLE_ADMIN')")
	@ApiResponse(responseCode = "200", description = "The new slave network " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>ipSettings: various standard ip settings " +
			"<br>"
	)
	public Slave createSlave(@Parameter(description = "The unique name of the master connection team or bond")
							 @PathVariable("mastername") final String name,
							 @RequestBody(description = "slaveName: The unique name of the slave connection " +
													    "<br>interfaceName: The interface (device) to asign to this slave connection")
							 @org.springframework.web.bind.annotation.RequestBody final CreateSlaveRequest entity) {
		logger.info("Requesting network slave for {},  entity {}", name, entity);
		// The master name comes from the path and is passed first; the slave name and interface
		// name come from the body. For example, POST /network/team0/slave with slave s1 on eth1
		// becomes createSlaveForMaster("team0", "s1", "eth1").
		return networkManagerEntry.createSlaveForMaster(name, entity.getSlaveName(), entity.getInterfaceName());
	}

	/**
	 * PUT /network/{connectionname}/ipsettings replaces a connection's IP settings. The body binds
	 * directly to the domain IPSettings type rather than a request wrapper. Its JSON therefore
	 * holds the settings fields at top level, not nested under an ipSettings key as in the create
	 * request. This route has no role check.
	 */
	@Operation(description = "Modify an existing connection's IP settings")
	@RequestMapping(value = "/{connectionname}/ipsettings", method = RequestMethod.PUT)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "The modified connection " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>ipSettings: various standard ip settings " +
			"<br>"
	)
	public IPConnectionDomain modifyIPSettings(@Parameter(description = "The unique name of the connection to modify")
											   @PathVariable("connectionname") final String name,
											   @RequestBody(description = "method: AUTO or MANUAL settings (DHCP) " +
													"<br>dns: List of dns addresses " +
													"<br>addresses: List of ip addresses for this connection " +
													"<br>gateway: The gateway address to use " +
													"<br>ipv6method: AUTO or MANUAL settings (dhcp) " +
													"<br>ipv6dns:  List of IPV6 dns addresses " +
													"<br>ipv6addresses: List of IPV6 addresses for this connection " +
													"<br>ipv6gateway: The IPV6 gateway to use ")
							 @org.springframework.web.bind.annotation.RequestBody IPSettings ipSettings) {
		logger.info("Requesting modify ip settings for: {}, with settings: {}", name, ipSettings);
		// The path name is passed first and the settings second, and the service's return value is
		// sent back unchanged.
		return networkManagerEntry.modifyIpSettings(name, ipSettings);
	}

	/**
	 * PUT /network/{connectionname}/name renames a connection. The current name is the path
	 * segment, and the new name is unwrapped from the body; only that string is passed on. The
	 * result is typed as the base connection, so its documented fields carry no ipSettings.
	 */
	@Operation(description = "Modify a connection name")
	@RequestMapping(value = "/{connectionname}/name", method = RequestMethod.PUT)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "The modified connection " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>"
	)
	public ConnectionBase modifyConnectionName(@Parameter(description = "The unique name of the connection to modify")
									   @PathVariable("connectionname") final String name,
									   @RequestBody(description = "newConnectionName: The new connection name")
									   @org.springframework.web.bind.annotation.RequestBody ModifyConnectionNameRequest
											   connectionNameRequest) {
		// The whole request wrapper is logged through its toString, not just the new name string.
		logger.info("Requesting modify connection name for: {}, with new name: {}", name, connectionNameRequest);
		return networkManagerEntry.modifyConnectionName(name, connectionNameRequest.getNewConnectionName());
	}

	/**
	 * PUT /network/{connectionname}/autoconnect changes the auto-connect flag and its priority.
	 * Unlike the other modify handlers, this one does not forward its body. It builds a domain
	 * ConnectionSettings here and sends that to the generic modifyConnection call.
	 */
	@Operation(description = "Modify the auto-connect flag for given connection")
	@RequestMapping(value = "/{connectionname}/autoconnect", method = RequestMethod.PUT)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "The modified connection " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>"
	)
	public ConnectionBase modifyConnectionAutoconnect(@Parameter(description = "The unique name of the connection to modify")
											   @PathVariable("connectionname") final String name,
											   @RequestBody(description = "autoconnect: Should the connection autoconnect to the device when possible" +
													   "<br>autoConnectPriority: Integer priority for auto-connecting (0 is highest priority)")
											   @org.springframework.web.bind.annotation.RequestBody
													   ModifyConnectionAutoconnect connectionAutoconnect) {
		logger.info("Requesting modify connection autoconnect for: {}, with settings: {}", name, connectionAutoconnect);
		// Any ConnectionSettings field not set in the three lines below keeps whatever its
		// constructor leaves, and the service receives the object in that state.
		ConnectionSettings settings = new ConnectionSettings();
		// The path name is copied in, so the settings name matches the first argument of
		// modifyConnection. For example, PUT /network/lan/autoconnect yields settings named lan
		// alongside the name lan.
		settings.setName(name);
		// The priority is copied unchanged with no range check here, so a body priority of 0
		// reaches the service as 0.
		settings.setAutoConnectPriority(connectionAutoconnect.getAutoConnectPriority());
		// The flag is read through isAutoconnect; the two body values end up on one settings
		// object.
		settings.setAutoconnect(connectionAutoconnect.isAutoconnect());
		// The service gets the connection name both as an argument and inside the settings it
		// built above.
		return networkManagerEntry.modifyConnection(name, settings);
	}

	/**
	 * PUT /network/{connectionname}/ethernetsettings changes ethernet-level settings such as the
	 * MTU. Like the IP settings route, it binds the body straight to the domain EthernetSettings
	 * type. The result is typed EthernetConnection; how a name that belongs to a non-ethernet
	 * connection is handled is up to modifyEthernetConnection.
	 */
	@Operation(description = "Modify the ethernet settings for given connection")
	@RequestMapping(value = "/{connectionname}/ethernetsettings", method = RequestMethod.PUT)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "The modified ethernet connection " +
			"<br>mtu: The maximum transmission unit (frame size) " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>"
	)
	public EthernetConnection modifyEthernetSettings(@Parameter(description = "The unique name of the connection to modify")
													 @PathVariable("connectionname") final String name,
													 @RequestBody(description = "mtu: The maximum transmission unit (frame size)")
													 @org.springframework.web.bind.annotation.RequestBody
															 EthernetSettings ethernetSettings) {
		logger.info("Requesting modify ethernet settings for: {}, with settings: {}", name, ethernetSettings);
		// Name first, settings second, and the result is returned as is.
		return networkManagerEntry.modifyEthernetConnection(name, ethernetSettings);
	}

	/**
	 * PUT /network/{connectionname}/interface reassigns a connection to another interface; valid
	 * names are listed by GET /network/interfaces. The parameter named newInterfaceName is the
	 * request wrapper, not the string. The string is read from the wrapper once for the log and
	 * once for the service call.
	 */
	@Operation(description = "Modify the interface to which the given connection is assigned to")
	@RequestMapping(value = "/{connectionname}/interface", method = RequestMethod.PUT)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "The modified connection " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>"
	)
	public ConnectionBase modifyInterfaceLink(@Parameter(description = "The unique name of the connection to modify")
											  @PathVariable("connectionname") final String name,
											  @RequestBody(description = "newInterfaceName: The name of the new interface to connect to")
											  @org.springframework.web.bind.annotation.RequestBody final ModifyInterfaceLinkRequest newInterfaceName) {
		logger.info("Requesting modify connection interface for: {}, with interfacename: {}", name, newInterfaceName.getNewInterfaceName());
		// For example, PUT /network/lan/interface with eth1 in the body becomes
		// modifyInterfaceLink("lan", "eth1").
		return networkManagerEntry.modifyInterfaceLink(name, newInterfaceName.getNewInterfaceName());
	}

	/**
	 * PUT /network/{connectionname}/active brings a connection up or down from a boolean in the
	 * body. It has no role check, so any caller who passes authentication can take a connection
	 * down.
	 */
	@Operation(description = "Set the UP/DOWN status of the given connection")
	@RequestMapping(value = "/{connectionname}/active", method = RequestMethod.PUT)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "The modified connection " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>"
	)
	public ConnectionBase modifyConnectionActive(@Parameter(description = "The unique name of the connection")
											   @PathVariable("connectionname") final String name,
											   @RequestBody(description = "active: set connection state")
											   @org.springframework.web.bind.annotation.RequestBody final ModifyConnectionActiveRequest active) {
		logger.info("Requesting modify connection active for: {}, with active: {}", name, active.isActive());
		// Unlike most calls on this service, the flag comes first and the name second. Keep this
		// order when editing, and read the flag from the wrapper exactly as the log line above
		// does.
		return networkManagerEntry.modifyConnectionActive(active.isActive(), name);
	}

	/**
	 * PUT /network/team/{teamname}/settings changes a team's settings, for admins only. The
	 * pattern has three segments, so it never competes with the two-segment /{connectionname}/...
	 * routes. The body binds directly to the domain TeamSettings.
	 */
	@Operation(description = "Modify settings of given team network, admin access required")
	@RequestMapping(value = "/team/{teamname}/settings", method = RequestMethod.PUT)
	@ResponseStatus(HttpStatus.OK)
	@PreAuthorize("hasRole('ROLE_ADMIN')")
	@ApiResponse(responseCode = "200", description = "The new team network " +
			"<br>mode: The type of team network, e.g. round robin " +
			"<br>slaves: The set of slave connections managed by this team " +
			"<br>ipSettings: The ip settings of this team " +
			"<br>"
	)
	public Team modifyTeamSettings(@Parameter(description = "The unique name of the team network")
											   @PathVariable("teamname") final String teamName,
											   @RequestBody(description = "runner: The teaming mode")
											   @org.springframework.web.bind.annotation.RequestBody final TeamSettings teamSettings) {
		logger.info("Requesting modify team mode for: {}, with: {}", teamName, teamSettings);
		// Settings come first and the team name second, the reverse of the order used by the
		// create calls.
		return networkManagerEntry.modifyTeamSettings(teamSettings, teamName);
	}

	/**
	 * PUT /network/bond/{bondname}/settings is the bond counterpart, with the same admin check and
	 * the same three-segment pattern. Although the method is named modifyBondMode, it forwards the
	 * whole BondSettings body, not only a mode.
	 */
	@Operation(description = "Modify settings of given bond network, admin access required")
	@RequestMapping(value = "/bond/{bondname}/settings", method = RequestMethod.PUT)
	@ResponseStatus(HttpStatus.OK)
	@PreAuthorize("hasRole('ROLE_ADMIN')")
	@ApiResponse(responseCode = "200", description = "The new bond network " +
			"<br>mode: The type of bond network, e.g. active backup " +
			"<br>slaves: The set of slave connections managed by this bond " +
			"<br>ipSettings: The ip settings of this bond " +
			"<br>"
	)
	public Bond modifyBondMode(@Parameter(description = "The unique name of the bond network")
						   @PathVariable("bondname") final String bondName,
						   @RequestBody(description = "bondType: The bonding mode")
						   @org.springframework.web.bind.annotation.RequestBody final BondSettings bondSettings) {
		logger.info("Requesting modify bond mode for: {}, with : {}", bondName, bondSettings);
		// Again settings first and name second.
		return networkManagerEntry.modifyBondSettings(bondSettings, bondName);
	}

	/**
	 * DELETE /network/{connectionname} removes a connection and has no role check. With no
	 * ResponseStatus, Spring answers a normal return with 200 and an empty body. No other DELETE
	 * route has a single segment, so any single segment is taken as a connection name, including
	 * words used elsewhere as literal paths, such as hostname or shaping.
	 */
	@Operation(description = "Delete given connection")
	@RequestMapping(value = "/{connectionname}", method = RequestMethod.DELETE)
	public void delete(@Parameter(description = "The unique name of the connection")
								   @PathVariable("connectionname") final String name) {
		logger.info("Requesting delete connection: {}", name);
		// Nothing is returned, and there is no try block, so any exception from the service
		// reaches Spring's error handling unchanged.
		networkManagerEntry.deleteConnection(name);
	}

	/**
	 * PUT /network/hostname sets the host name. It shares its path with the GET below, and Spring
	 * picks between them by HTTP method. With a void return and no ResponseStatus, success is 200
	 * with an empty body.
	 */
	@Operation(description = "Modify or set hostname")
	@RequestMapping(value = "/hostname", method = RequestMethod.PUT)
	public void setNewHostname(@RequestBody(description = "newHostName: The new hostname to set")
										   @org.springframework.web.bind.annotation.RequestBody
												   ModifyHostnameRequest newHostname) {
		logger.info("Requesting set hostname: {}", newHostname.getNewHostName());
		// Only the string inside the wrapper is passed on.
		networkManagerEntry.setHostname(newHostname.getNewHostName());
	}

	/**
	 * GET /network/hostname wraps the service's string in the Hostname model. The response is
	 * therefore a JSON object holding the documented hostname field rather than a bare string.
	 */
	@Operation(description = "Current hostname")
	@RequestMapping(value = "/hostname", method = RequestMethod.GET)
	@ApiResponse(responseCode = "200", description = "hostname: The current hostname")
	public Hostname getHostname() {
		return new Hostname(networkManagerEntry.getHostname());
	}

	/**
	 * GET /network/connections returns every connection as the base type. The service's Set
	 * becomes a JSON array, so an empty set gives []. Element order is whatever order the returned
	 * Set iterates in.
	 */
	@Operation(description = "Get all connections")
	@RequestMapping(value = "/connections", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "Set of all connections " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>"
	)
	public Set<ConnectionBase> getAllConnections() {
		return networkManagerEntry.getAllConnections();
	}

	/**
	 * GET /network/ip-connections returns the IP-capable connections, each including its
	 * ipSettings. It shares the array and ordering behaviour of the full listing above.
	 */
	@Operation(description = "Get all IP connections")
	@RequestMapping(value = "/ip-connections", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "Set of all IP specific connections " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>ipSettings: The ip settings - " +
			"<br>     method: AUTO or MANUAL settings (DHCP) " +
			"<br>     dns: List of dns addresses " +
			"<br>     addresses: List of ip addresses for this connection " +
			"<br>     gateway: The gateway address to use " +
			"<br>     ipv6method: AUTO or MANUAL settings (dhcp) " +
			"<br>     ipv6dns:  List of IPV6 dns addresses " +
			"<br>     ipv6addresses: List of IPV6 addresses for this connection " +
			"<br>     ipv6gateway: The IPV6 gateway to use "
	)
	public Set<IPConnectionDomain> getAllIPConnections() {
		return networkManagerEntry.getAllIPConnections();
	}

	/**
	 * GET /network/ethernet-connections returns ethernet connections, each carrying the MTU that
	 * the ethernetsettings route changes.
	 */
	@Operation(description = "Get all Ethernet connections")
	@RequestMapping(value = "/ethernet-connections", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "Set of all Ethernet connections " +
			"<br>mtu: The maximum transmission unit (frame size) " +
			"<br>name: The unique name of the connection " +
			"<br>active: Is the connection UP or DOWN " +
			"<br>autoconnect: Should the connection auto-connect to the device when possible" +
			"<br>autoConnectPriority: Integer priority for auto-connecting " +
			"<br>device: The device (interface) this connection is assigned to " +
			"<br>connectionType: The connection type, e.g. ETHERNET or WIFI " +
			"<br>"
	)
	public Set<EthernetConnection> getAllEthernetConnections() {
		return networkManagerEntry.getAllEthernetConnections();
	}

	/**
	 * GET /network/teams lists team masters with their slaves, delegating to getAllTeamMasters
	 * despite the shorter handler name.
	 */
	@Operation(description = "Get all team networks")
	@RequestMapping(value = "/teams", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "Set of all team networks " +
			"<br>mode: The type of team network, e.g. round robin " +
			"<br>slaves: The set of slave connections managed by this team " +
			"<br>ipSettings: The ip settings of this team " +
			"<br>"
	)
	public Set<Team> getTeamMasters() {
		return networkManagerEntry.getAllTeamMasters();
	}

	/**
	 * GET /network/bonds is the bond counterpart of the team listing.
	 */
	@Operation(description = "Get all bond networks")
	@RequestMapping(value = "/bonds", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "Set of all bond networks " +
			"<br>mode: The type of bond network, e.g. active backup " +
			"<br>slaves: The set of slave connections managed by this bond " +
			"<br>ipSettings: The ip settings of this bond " +
			"<br>"
	)
	public Set<Bond> getBondMasters() {
		return networkManagerEntry.getAllBondMasters();
	}

	/**
	 * GET /network/interfaces lists every interface known to the service. These names are what the
	 * interfaceName field of the create calls and the interface reassignment route expect.
	 */
	@Operation(description = "Get all available network interfaces")
	@RequestMapping(value = "/interfaces", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "Set of all interfaces " +
			"<br>name: The name of the interface " +
			"<br>deviceType: The device type, e.g. ETHERNET " +
			"<br>speed: The interface link speed in Mbits/sec " +
			"<br>duplex: Indicates the interface latest or current duplex value " +
			"<br>carrier: Indicates the current physical link state of the interface "
	)
	public Set<Interface> getInterfaces() {
		return networkManagerEntry.getAllInterfaces();
	}

	/**
	 * GET /network/ethernet-interfaces returns the ethernet subset, typed as EthernetInterface,
	 * with link-level capability details added to the basic interface fields.
	 */
	@Operation(description = "Get all available ethernet network interfaces")
	@RequestMapping(value = "/ethernet-interfaces", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "Set of all interfaces " +
			"<br>name: The name of the interface " +
			"<br>deviceType: The device type, e.g. ETHERNET " +
			"<br>speed: The interface link speed in Mbits/sec " +
			"<br>duplex: Indicates the interface latest or current duplex value " +
			"<br>carrier: Indicates the current physical link state of the interface " +
			"portsSupport: What ports are supported, e.g. TP (twisted pair), MII (media independent interface) " +
			"linkModesSupport: List of supported link modes" +
			"pauseFrameUseSupport: Are pause frames supported, PAUSE frames are generated when the receive packet buffer crosses a predefined threshold" +
			"autoNegotiationSupport: Does the device support transmission auto negotiation" +
			"usedPortType: Current port type in use, e.g. Twisted Pair" +
			"autoNegotiationState: Is auto-negotiation enabled " +
			"transceiverType: Type of transceiver used, e.g. Internal"
	)
	public Set<EthernetInterface> getEthernetInterfaces() {
		return networkManagerEntry.getEthernetInterfaces();
	}

	/**
	 * GET /network/shaping is the first of four routes handled by the traffic shaping service
	 * instead of the network manager. It lists each interface that can be shaped together with its
	 * incoming and outgoing rules. No other GET route has the literal segment shaping, so nothing
	 * else competes for this path.
	 */
	@Operation(description = "Get interfaces and their current shaping rules")
	@RequestMapping(value = "/shaping", method = RequestMethod.GET)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "Set of interfaces which can be shaped via shaping rules " +
			"<br>name: The name of the interface " +
			"<br>deviceType: The device type, e.g. ETHERNET " +
			"<br>speed: The interface link speed in Mbits/sec " +
			"<br>duplex: Indicates the interface latest or current duplex value " +
			"<br>carrier: Indicates the current physical link state of the interface " +
			"<br>incomingRules: List of incoming rules: " +
			"<br>     id: ID of shaping rule " +
			"<br>     sourceNetwork: The source network address. The source network is applied to the packet source, this differs from outgoing to incoming connections. For example, setting a source network on an incoming rule will limit packets from the given external address, conversely, setting a source network on an outgoing rule will limit packets sent from this host's interface. " +
			"<br>     sourceNetworkSubnet: The source network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254 " +
			"<br>     destinationNetwork: The destination network is applied to the packet destination, this differs from outgoing to incoming connections. For example, setting a destination network on an incoming rule will limit packets to this host's interface , conversely, setting a destination network on an outgoing rule will limit packets to the given external address. " +
			"<br>     destinationNetworkSubnet: The destination network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254  " +
			"<br>     destinationPort: The destination port, range (0-65535), 0 is no port restriction" +
			"<br>     sourcePort: The source port, range (0-65535), 0 is no port restriction " +
			"<br>     rate: current upload limit set, in various bit formats [bps, Kbps, Mbps, Gbps] (empty == no limit) " +
			"<br>outgoingRules: List of outgoing rules: " +
			"<br>     id: ID of shaping rule " +
			"<br>     sourceNetwork: The source network address. The source network is applied to the packet source, this differs from outgoing to incoming connections. For example, setting a source network on an incoming rule will limit packets from the given external address, conversely, setting a source network on an outgoing rule will limit packets sent from this host's interface. " +
			"<br>     sourceNetworkSubnet: The source network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254 " +
			"<br>     destinationNetwork: The destination network is applied to the packet destination, this differs from outgoing to incoming connections. For example, setting a destination network on an incoming rule will limit packets to this host's interface , conversely, setting a destination network on an outgoing rule will limit packets to the given external address. " +
			"<br>     destinationNetworkSubnet: The destination network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254  " +
			"<br>     destinationPort: The destination port, range (0-65535), 0 is no port restriction" +
			"<br>     sourcePort: The source port, range (0-65535), 0 is no port restriction " +
			"<br>     rate: current upload limit set, in various bit formats [bps, Kbps, Mbps, Gbps] (empty == no limit) " +
			"<br>"
	)
	public Set<ShapedInterface> getAllShapedInterfaces() {
		return trafficShapingService.getAllShapedInterfaces();
	}

	/**
	 * POST /network/shaping/{interface-name} adds one rule to an interface and returns that
	 * interface. The path variable is named explicitly because interface-name contains a hyphen,
	 * which cannot be a Java identifier, so Spring cannot take the name from the parameter. The
	 * body is declared before the path variable, which is fine because Spring resolves arguments
	 * by annotation, not position. There is no logging and no role check here.
	 */
	@Operation(description = "Add a new shaping rule for given interface name")
	@RequestMapping(value = "/shaping/{interface-name}", method = RequestMethod.POST)
	@ResponseStatus(HttpStatus.OK)
	@ApiResponse(responseCode = "200", description = "name: The name of the interface " +
			"<br>deviceType: The device type, e.g. ETHERNET " +
			"<br>speed: The interface link speed in Mbits/sec " +
			"<br>duplex: Indicates the interface latest or current duplex value " +
			"<br>carrier: Indicates the current physical link state of the interface " +
			"<br>incomingRules: List of incoming rules: " +
			"<br>     id: ID of shaping rule " +
			"<br>     sourceNetwork: The source network address. The source network is applied to the packet source, this differs from outgoing to incoming connections. For example, setting a source network on an incoming rule will limit packets from the given external address, conversely, setting a source network on an outgoing rule will limit packets sent from this host's interface. " +
			"<br>     sourceNetworkSubnet: The source network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254 " +
			"<br>     destinationNetwork: The destination network is applied to the packet destination, this differs from outgoing to incoming connections. For example, setting a destination network on an incoming rule will limit packets to this host's interface , conversely, setting a destination network on an outgoing rule will limit packets to the given external address. " +
			"<br>     destinationNetworkSubnet: The destination network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254  " +
			"<br>     destinationPort: The destination port, range (0-65535), 0 is no port restriction" +
			"<br>     sourcePort: The source port, range (0-65535), 0 is no port restriction " +
			"<br>     rate: current upload limit set, in various bit formats [bps, Kbps, Mbps, Gbps] (empty == no limit) " +
			"<br>outgoingRules: List of outgoing rules: " +
			"<br>     id: ID of shaping rule " +
			"<br>     sourceNetwork: The source network address. The source network is applied to the packet source, this differs from outgoing to incoming connections. For example, setting a source network on an incoming rule will limit packets from the given external address, conversely, setting a source network on an outgoing rule will limit packets sent from this host's interface. " +
			"<br>     sourceNetworkSubnet: The source network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254 " +
			"<br>     destinationNetwork: The destination network is applied to the packet destination, this differs from outgoing to incoming connections. For example, setting a destination network on an incoming rule will limit packets to this host's interface , conversely, setting a destination network on an outgoing rule will limit packets to the given external address. " +
			"<br>     destinationNetworkSubnet: The destination network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254  " +
			"<br>     destinationPort: The destination port, range (0-65535), 0 is no port restriction" +
			"<br>     sourcePort: The source port, range (0-65535), 0 is no port restriction " +
			"<br>     rate: current upload limit set, in various bit formats [bps, Kbps, Mbps, Gbps] (empty == no limit) " +
			"<br>"
	)
	public ShapedInterface addShapingRule(@RequestBody(description = "ruleRequest: omitting sourceNetwork, destinationNetwork, destinationPort and sourcePort will apply the rule to all network packets on either outgoing or incoming depending on the flag " +
			"      outgoing: Should the rule be applied to outgoing connections? false == incoming, true == outgoing " +
			"      sourceNetwork: The source network address, can be empty (ignored). The source network is applied to the packet source, this differs from outgoing to incoming connections. For example, setting a source network on an incoming rule will limit packets from the given external address, conversely, setting a source network on an outgoing rule will limit packets sent from this host's interface. " +
			"<br>       sourceNetworkSubnet: The source network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254 " +
			"<br>       destinationNetwork: The destination network address, can be empty (ignored). The destination network is applied to the packet destination, this differs from outgoing to incoming connections. For example, setting a destination network on an incoming rule will limit packets to this host's interface , conversely, setting a destination network on an outgoing rule will limit packets to the given external address. " +
			"<br>       destinationNetworkSubnet: The destination network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254  " +
			"<br>       destinationPort: The destination port, range (0-65535), 0 is no port restriction" +
			"<br>       sourcePort: The source port, range (0-65535), 0 is no port restriction " +
			"<br>       rate: The rate limit to apply in bits per second (minimum == 8) " +
			"<br>")
							   @org.springframework.web.bind.annotation.RequestBody ModifyShapingRequest request,
								   @Parameter(description = "The interface name to apply the new rule to.")
								   @PathVariable("interface-name") String interfaceName
	) {
		// Only the nested rule request is forwarded, with the interface name from the path first.
		// For example, POST /network/shaping/eth0 becomes addRule("eth0", ruleRequest), and the
		// wrapper object itself is not passed on.
		return trafficShapingService.addRule(interfaceName, request.getRuleRequest());
	}

	/**
	 * DELETE /network/shaping/{interface-name}/{shaping-rule-id} removes one rule, identified by
	 * the id shown in the rule listings. ResponseStatus sets 204, so success sends no body, and
	 * the method returns void. This pattern has three segments, so it never overlaps the
	 * two-segment clear-all route below.
	 */
	@Operation(description = "Delete shaping rule from given interface")
	@RequestMapping(value = "/shaping/{interface-name}/{shaping-rule-id}", method = RequestMethod.DELETE)
	@ResponseStatus(HttpStatus.NO_CONTENT)
	@ApiResponse(responseCode = "200", description = "name: The name of the interface " +
			"<br>deviceType: The device type, e.g. ETHERNET " +
			"<br>speed: The interface link speed in Mbits/sec " +
			"<br>duplex: Indicates the interface latest or current duplex value " +
			"<br>carrier: Indicates the current physical link state of the interface " +
			"<br>incomingRules: List of incoming rules: " +
			"<br>     id: ID of shaping rule " +
			"<br>     sourceNetwork: The source network address. The source network is applied to the packet source, this differs from outgoing to incoming connections. For example, setting a source network on an incoming rule will limit packets from the given external address, conversely, setting a source network on an outgoing rule will limit packets sent from this host's interface. " +
			"<br>     sourceNetworkSubnet: The source network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254 " +
			"<br>     destinationNetwork: The destination network is applied to the packet destination, this differs from outgoing to incoming connections. For example, setting a destination network on an incoming rule will limit packets to this host's interface , conversely, setting a destination network on an outgoing rule will limit packets to the given external address. " +
			"<br>     destinationNetworkSubnet: The destination network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254  " +
			"<br>     destinationPort: The destination port, range (0-65535), 0 is no port restriction" +
			"<br>     sourcePort: The source port, range (0-65535), 0 is no port restriction " +
			"<br>     rate: current upload limit set, in various bit formats [bps, Kbps, Mbps, Gbps] (empty == no limit) " +
			"<br>outgoingRules: List of outgoing rules: " +
			"<br>     id: ID of shaping rule " +
			"<br>     sourceNetwork: The source network address. The source network is applied to the packet source, this differs from outgoing to incoming connections. For example, setting a source network on an incoming rule will limit packets from the given external address, conversely, setting a source network on an outgoing rule will limit packets sent from this host's interface. " +
			"<br>     sourceNetworkSubnet: The source network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254 " +
			"<br>     destinationNetwork: The destination network is applied to the packet destination, this differs from outgoing to incoming connections. For example, setting a destination network on an incoming rule will limit packets to this host's interface , conversely, setting a destination network on an outgoing rule will limit packets to the given external address. " +
			"<br>     destinationNetworkSubnet: The destination network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254  " +
			"<br>     destinationPort: The destination port, range (0-65535), 0 is no port restriction" +
			"<br>     sourcePort: The source port, range (0-65535), 0 is no port restriction " +
			"<br>     rate: current upload limit set, in various bit formats [bps, Kbps, Mbps, Gbps] (empty == no limit) " +
			"<br>"
	)
	public void deleteShapingRule(@Parameter(description = "The interface name to delete the given rule from.")
								  @PathVariable("interface-name") String interfaceName,
								  @Parameter(description = "The ID of the rule to delete")
								  @PathVariable("shaping-rule-id") String ruleID) {
		// The id is passed as the raw path string with no parsing here, so any lookup or format
		// failure arises inside removeRule.
		trafficShapingService.removeRule(interfaceName, ruleID);
	}

	/**
	 * DELETE /network/shaping/{interface-name} clears every rule on one interface and answers 204
	 * on success. It shares its path with the POST that adds a rule, and Spring tells the two
	 * apart by method.
	 */
	@Operation(description = "Removes all shaping rules for given interface name")
	@RequestMapping(value = "/shaping/{interface-name}", method = RequestMethod.DELETE)
	@ResponseStatus(HttpStatus.NO_CONTENT)
	@ApiResponse(responseCode = "200", description = "name: The name of the interface " +
			"<br>deviceType: The device type, e.g. ETHERNET " +
			"<br>speed: The interface link speed in Mbits/sec " +
			"<br>duplex: Indicates the interface latest or current duplex value " +
			"<br>carrier: Indicates the current physical link state of the interface " +
			"<br>incomingRules: List of incoming rules: " +
			"<br>     id: ID of shaping rule " +
			"<br>     sourceNetwork: The source network address. The source network is applied to the packet source, this differs from outgoing to incoming connections. For example, setting a source network on an incoming rule will limit packets from the given external address, conversely, setting a source network on an outgoing rule will limit packets sent from this host's interface. " +
			"<br>     sourceNetworkSubnet: The source network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254 " +
			"<br>     destinationNetwork: The destination network is applied to the packet destination, this differs from outgoing to incoming connections. For example, setting a destination network on an incoming rule will limit packets to this host's interface , conversely, setting a destination network on an outgoing rule will limit packets to the given external address. " +
			"<br>     destinationNetworkSubnet: The destination network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254  " +
			"<br>     destinationPort: The destination port, range (0-65535), 0 is no port restriction" +
			"<br>     sourcePort: The source port, range (0-65535), 0 is no port restriction " +
			"<br>     rate: current upload limit set, in various bit formats [bps, Kbps, Mbps, Gbps] (empty == no limit) " +
			"<br>outgoingRules: List of outgoing rules: " +
			"<br>     id: ID of shaping rule " +
			"<br>     sourceNetwork: The source network address. The source network is applied to the packet source, this differs from outgoing to incoming connections. For example, setting a source network on an incoming rule will limit packets from the given external address, conversely, setting a source network on an outgoing rule will limit packets sent from this host's interface. " +
			"<br>     sourceNetworkSubnet: The source network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254 " +
			"<br>     destinationNetwork: The destination network is applied to the packet destination, this differs from outgoing to incoming connections. For example, setting a destination network on an incoming rule will limit packets to this host's interface , conversely, setting a destination network on an outgoing rule will limit packets to the given external address. " +
			"<br>     destinationNetworkSubnet: The destination network subnet, range = 0-32, when value is -1 no subnet masking will be applied. Example: subnet 24 on address 192.168.0.1 will apply rule to 192.168.0.1-192.168.0.254  " +
			"<br>     destinationPort: The destination port, range (0-65535), 0 is no port restriction" +
			"<br>     sourcePort: The source port, range (0-65535), 0 is no port restriction " +
			"<br>     rate: current upload limit set, in various bit formats [bps, Kbps, Mbps, Gbps] (empty == no limit) " +
			"<br>"
	)
	public void removeShaping(@Parameter(description = "The name of the interface to remove shaping for") @PathVariable("interface-name") String interfaceName) {
		// A single call covers all rules of the interface, so unlike the single-rule delete, no
		// rule id is needed.
		trafficShapingService.clearShaping(interfaceName);
	}

}
